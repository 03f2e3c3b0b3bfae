package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrendLandScape;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.base.CRect;

/*
 * Calculations of the technical indicators drawn on the landscape trend chart
 * (Bollinger bands, CCI, ROC, DMI, DMA, TRIX, BRAR, VR, OBV, ASI, EMV, WVAD,
 * BIAS and the capital flow lines).
 */
public class GjscHqTechCanvas extends GjscHqTechBase {
	
	// date text and the rectangle it is drawn in
	private class DateRect {		
		protected CRect m_rect;
		protected String m_date; 

		public DateRect(long date, CRect rect) {
			m_rect = rect;
			m_date = "" + date;
		}
	}

	// results of the last indicator calculation
	public TechResultData m_pResultData;

	/**
	 * Bollinger bands: Line1 is the N-bar mean close, Line2 and Line3 are the mean plus and minus
	 * nCircles[1] standard deviations.
	 */
	private void CalculatBOLL(TechData lData, int nStart, int nLen,int[] nCircles) {
		if (lData == null)
			return;
		
		int nDays = nCircles[0] - 1;
		int nIndex = 0;
		// m counts bars from nBegin, so the first full window (m = N-1) ends exactly at bar
		// nStart. For example, N=20 and nStart=50 give nBegin=31 and a first window over bars
		// 31..50.
		int nBegin = nStart - nDays;
		long lTotalPrice = 0;
		long lTotalDev = 0;
		for (int m = 0; m < nDays + nLen && m < m_nAnsCount; m++) {
			// The first N-1 passes leave nIndex at 0, so they only zero slot 0, which the first
			// full window then overwrites.
			if (m < nCircles[0] - 1) {
				m_pResultData.m_iLine1[nIndex] = 0;
				m_pResultData.m_iLine2[nIndex] = 0;
				m_pResultData.m_iLine3[nIndex] = 0;
			} else {
				lTotalPrice = 0;
				for (int j = m - nDays; j <= m; j++)
				{
					// Bars outside the price array are left out of the sum, but the sum is still
					// divided by the full N.
					if ((nBegin + j) >= 0 && nBegin + j < lData.m_lClosePrice.length)
					{
						lTotalPrice += lData.m_lClosePrice[nBegin + j];
					}
				}
				m_pResultData.m_iLine1[nIndex] = lTotalPrice / nCircles[0];

				lTotalDev = 0;
				for (int j = m - nDays; j <= m; j++)
				{
					int index = nBegin + j;
					if (index >= 0 && index < lData.m_lClosePrice.length)
					{
						lTotalDev += (lData.m_lClosePrice[nBegin + j] - m_pResultData.m_iLine1[nIndex]) * (lData.m_lClosePrice[nBegin + j] - m_pResultData.m_iLine1[nIndex]);
					}
				}
				// Population deviation (divide by N), with integer division before the square
				// root.
				lTotalDev = (long)Math.sqrt(lTotalDev / nCircles[0]);
				m_pResultData.m_iLine2[nIndex] = m_pResultData.m_iLine1[nIndex] + nCircles[1] * lTotalDev;
				m_pResultData.m_iLine3[nIndex] = m_pResultData.m_iLine1[nIndex] - nCircles[1] * lTotalDev;
				
				nIndex++;
			}
		}
	}

	/**
	 * CCI: (typical price - its N-bar mean) / (0.015 * mean deviation), scaled by the multiplier.
	 */
	public void CalculatCCI(TechData lData, int nStart,	// CCI(N)
			int nLen, int[] nCircles) {
		if (lData == null)
			return;

		int nIndex = 0;
		long lAveragePrice = 0; // average typical price over the period
		long D = 0; // mean deviation from the average
		try {
			for (int i = nStart; i < nStart + nLen && i < m_nAnsCount; i++) {
				if (i < nCircles[0] - 1) {
					m_pResultData.m_iLine1[nIndex] = 0;
				} else {
					lAveragePrice = 0;
					for (int j = i + 1 - nCircles[0]; j <= i; j++) {
						lAveragePrice += (lData.m_lClosePrice[j]
								+ lData.m_lOpenPrice[i] + lData.m_lMaxPrice[j] + lData.m_lMinPrice[j]) / 4;
					}
					lAveragePrice = lAveragePrice / (nCircles[0]);
					
					D = 0;
					for (int j = i + 1 - nCircles[0]; j <= i; j++) {
						D += Math.abs(((double) lData.m_lClosePrice[j]
								+ lData.m_lOpenPrice[i] + lData.m_lMaxPrice[j] + lData.m_lMinPrice[j])
								/ 4.0 - lAveragePrice);
					}
					
					D = D / (nCircles[0]);

					// A zero mean deviation would divide by zero, so the value is 0 instead.
					if (D > 0) {
						// 1000/15 is 1/0.015 in integer form. For example, a distance of 30 with
						// D=20 gives 30*1000/(15*20) = 100, times the multiplier.
						m_pResultData.m_iLine1[nIndex] = (int) ((((double) lData.m_lClosePrice[i]
								+ lData.m_lOpenPrice[i] + lData.m_lMaxPrice[i] + lData.m_lMinPrice[i]) / 4.0 - lAveragePrice) * 1000.0 * Pub.g_lMulti[m_lMultiples] / (15L * D));
					} else {
						m_pResultData.m_iLine1[nIndex] = 0;
					}
					nIndex++;
				}
			}
		} catch (NullPointerException e) {
		}
	}

	public void CalculatROC(TechData lData, int nStart,	// ROC(N)
			int nLen, int[] nCircles) {
		if (lData == null)
			return;
		int nIndex = 0;

		for (int i = nStart; i < nStart + nLen && i < m_nAnsCount; i++) {
			// The first N bars have no close N bars back, so they are 0.
			if (i < nCircles[0]) {
				m_pResultData.m_iLine1[nIndex] = 0;
			} else {
				// For example, a close of 110 against 100 N bars earlier gives 10 * multiplier.
				m_pResultData.m_iLine1[nIndex] = 100L * Pub.g_lMulti[m_lMultiples]
						* (lData.m_lClosePrice[i] - lData.m_lClosePrice[i- nCircles[0]]) / lData.m_lClosePrice[i - nCircles[0]];
			}
			nIndex++;
		}
	}

	public void CalculatDMI(TechData lData, int nStart,	// DMI(M1,M2)
			int nLen, int[] nCircles) {
		if (lData == null)
			return;
		
		// Both smoothing periods come from nCircles[0].
		int M1 = nCircles[0];
		int M2 = nCircles[0];
		long a, b, c;
		long DMP, DMM, TR;
		// The buffers start M1+2*M2 bars before nStart, so the DI and ADX sums already have
		// history at nStart.
		long[] HD = new long[nLen + M1 + M2 + M2];
		long[] LD = new long[nLen + M1 + M2 + M2];
		long[] TRi = new long[nLen + M1 + M2 + M2];
		long[] DI1 = new long[nLen + M2 + M2];
		long[] DI2 = new long[nLen + M2 + M2];
		long[] ADX = new long[nLen + M2];

		int index = 0;
		for (int i = nStart - M1 - M2 - M2; i < nStart + nLen; i++) {
			// Bar 0 has no previous bar, so it contributes nothing.
			if (i <= 0) {
				HD[index] = 0;
				LD[index] = 0;
				TRi[index] = 0;
			} else {
				HD[index] = (lData.m_lMaxPrice[i] - lData.m_lMaxPrice[i - 1] > 0) ? lData.m_lMaxPrice[i] - lData.m_lMaxPrice[i - 1]
						: 0;
				LD[index] = (lData.m_lMinPrice[i - 1] - lData.m_lMinPrice[i] > 0) ? lData.m_lMinPrice[i - 1] - lData.m_lMinPrice[i]
						: 0;
				// Only the larger of the up and down moves is kept, and a tie keeps neither.
				if (HD[index] > LD[index]) {
					LD[index] = 0;
				} else if (HD[index] < LD[index]) {
					HD[index] = 0;
				} else {
					LD[index] = 0;
					HD[index] = 0;
				}
				a = lData.m_lMaxPrice[i] - lData.m_lMinPrice[i];
				b = Math.abs(lData.m_lMaxPrice[i]
						- lData.m_lClosePrice[i - 1]);
				c = Math.abs(lData.m_lMinPrice[i]
						- lData.m_lClosePrice[i - 1]);
				// True range is the largest of the high-low range and the gaps from the previous
				// close.
				if (a >= b && a >= c) {
					TRi[index] = a;
				} else if (b >= a && b >= c) {
					TRi[index] = b;
				} else {
					TRi[index] = c;
				}
			}
			index++;
		}

		// initial sums of HD, LD and TR over the first period
		DMP = 0;
		DMM = 0;
		TR = 0;
		for (int i = 0; i < M1; i++) {
			DMP += (HD[i] > LD[i] ? HD[i] : 0);
			DMM += (LD[i] > HD[i] ? LD[i] : 0);
			TR += TRi[i];
		}

		for (int i = 0; i < nLen + M2 + M2; i++) {
			// Rolling M1 sum: add the newest bar and drop the oldest, so step i covers buffer
			// slots i+1..i+M1.
			DMP = HD[i + M1] + DMP - HD[i];
			DMM = LD[i + M1] + DMM - LD[i];
			TR = TRi[i + M1] + TR - TRi[i];
			DI1[i] = (TR == 0 ? 0 : 100 * DMP * Pub.g_lMulti[m_lMultiples] / TR );
			DI2[i] = (TR == 0 ? 0 : 100 * DMM * Pub.g_lMulti[m_lMultiples] / TR );

			if (i > M2 + M2) {
				m_pResultData.m_iLine1[i - M2 - M2] = DI1[i];
				m_pResultData.m_iLine2[i - M2 - M2] = DI2[i];
			}
		}

		// ADX
		long sum = 0L;
		for (int i = 0; i < M2; i++) {
			if (DI2[i] + DI1[i] != 0) {
				sum += Math.abs(DI2[i] - DI1[i]) * 100 / (DI2[i] + DI1[i]);
			}
		}
		// ADX is a rolling M2 average of DX = |DI2-DI1|*100/(DI1+DI2).
		for (int i = 0; i < nLen + M2; i++) {
			a = DI2[i + M2] + DI1[i + M2] != 0 ? Math.abs(DI2[i + M2]
					- DI1[i + M2])
					* 100 * Pub.g_lMulti[m_lMultiples] / (DI2[i + M2] + DI1[i + M2])
					: 0;
			b = DI2[i] + DI1[i] != 0 ? Math.abs(DI2[i] - DI1[i]) * 100 * Pub.g_lMulti[m_lMultiples]
					/ (DI2[i] + DI1[i])
					: 0;
			sum = sum + a - b;
			ADX[i] = sum / M2;

			if (i > M2) {
				m_pResultData.m_iLine3[i - M2] = ADX[i];
			}
		}
		for (int i = 0; i < nLen; i++) {
			// ADXR averages ADX now and M2 steps earlier.
			m_pResultData.m_iLine4[i] = (ADX[i] + ADX[i + M2]) / 2;
		}
	}

	/**
	 * DMA: Dif = MA(M1) - MA(M2), and the second line is the M1 average of Dif. This needs M2 >=
	 * M1, because sum2 extends sum1 with M2-M1 older bars.
	 */
	public void CalculatDMA(TechData lData, int nStart,	// DMA(M1,M2)
			int nLen, int[] nCircles) {
		if (lData == null)
			return;
		
		int M1 = nCircles[0];
		int M2 = nCircles[1];
		int index = 0;
		long sum1 = 0;
		long sum2 = 0;
		long[] Dif = new long[nLen + M1];
		// Dif starts M1 bars before nStart so its first M1 average is complete; Dif[i+M1] lines up
		// with output slot i.
		for (int i = nStart - M1; i < nStart + nLen; i++) {
			if (i < M2 - 1) {
				Dif[index] = 0;
			} else {
				// Full sums are built once and then rolled one bar at a time.
				if (sum1 == 0 && sum2 == 0) {
					for (int j = 0; j < M1; j++) {
						sum1 += lData.m_lClosePrice[i - j];
					}
					sum2 = sum1;
					for (int k = 0; k < M2 - M1; k++) {
						sum2 += lData.m_lClosePrice[i - M1 - k];
					}
				} else {
					sum1 = lData.m_lClosePrice[i] + sum1
							- lData.m_lClosePrice[i - M1];
					sum2 = lData.m_lClosePrice[i] + sum2
							- lData.m_lClosePrice[i - M2];
				}
				Dif[index] = sum1 / M1 - sum2 / M2;
			}
			index++;
		}

		for (int i = 0; i < nLen; i++) {
			m_pResultData.m_iLine1[i] = Dif[i + M1];
		}

		long sumDMA = 0;
		for (int i = 0; i < M1; i++) {
			sumDMA += Dif[i];
		}
		int startIndex = nStart;
		for (int i = 0; i < nLen; i++) {
			sumDMA = Dif[i + M1] + sumDMA - Dif[i];
			// The average line needs M1+M2-2 earlier bars before it means anything.
			if (startIndex < M1 + M2 - 2) {
				m_pResultData.m_iLine2[i] = 0;
			} else {
				m_pResultData.m_iLine2[i] = sumDMA / M1;
			}
			startIndex++;
		}
	}

	public void CalculatTRIX(TechData lData, int nStart, // TRIX(M1,M2)
			int nLen, int[] nCircles) {
		if (lData == null)
			return;
		
		int M1 = nCircles[0];
		int M2 = nCircles[1];
		int TRindex = 0;
		long[] AX = new long[nStart + nLen];
		long[] BX = new long[nStart + nLen];
		long[] CX = new long[nStart + nLen];
		long[] TRIX = new long[nLen + M2];
		long sumTR = 0;

		// The three EMAs run from bar 0 with weight 2/(M1+1), seeded with the first close. For
		// example, M1=12 gives (2*C + 11*prev)/13.
		AX[0] = lData.m_lClosePrice[0];
		for (int i = 1; i < nStart + nLen; i++) {
			AX[i] = (lData.m_lClosePrice[i] * 2 + AX[i - 1] * (M1 - 1)) / (M1 + 1);
		}
		BX[0] = AX[0];
		for (int i = 1; i < nStart + nLen; i++) {
			BX[i] = (AX[i] * 2 + BX[i - 1] * (M1 - 1)) / (M1 + 1);
		}
		CX[0] = BX[0];
		for (int i = 1; i < nStart + nLen; i++) {
			CX[i] = (BX[i] * 2 + CX[i - 1] * (M1 - 1)) / (M1 + 1);
		}
		// TRIX is the percentage change of the triple EMA, times the multiplier. The buffer starts
		// M2 bars early for its M2 average.
		for (int i = nStart - M2; i < nStart + nLen; i++) {
			if (i > 0 && CX[i - 1] != 0) {
				TRIX[TRindex] = 100 * Pub.g_lMulti[m_lMultiples] * (CX[i] - CX[i - 1]) / CX[i - 1];
			} else {
				TRIX[TRindex] = 0;
			}
			TRindex++;

		}

		for (int i = 0; i < M2; i++) {
			sumTR += TRIX[i];
		}
		for (int i = 0; i < nLen; i++) {
			sumTR = TRIX[i + M2] + sumTR - TRIX[i];
			if (nStart + i >= M2) {
				m_pResultData.m_iLine2[i] = sumTR / M2;
			} else {
				m_pResultData.m_iLine2[i] = 0;
			}
		}
		for (int i = 0; i < nLen; i++) {
			m_pResultData.m_iLine1[i] = TRIX[i + M2];
		}
	}

	public void CalculatBRAR(TechData lData, int nStart, // BRAR(N)
			int nLen, int[] nCircles) {
		if (lData == null)
			return;
		
		int index = 0;
		long sumAR1, sumAR2;
		long sumBR1, sumBR2;
		for (int i = nStart; i < nStart + nLen && i < m_nAnsCount; i++) {
			// Each bar needs N bars plus one previous close.
			if (i < nCircles[0] + 1) {
				m_pResultData.m_iLine1[index] = 0;
			} else {
				sumAR1 = 0;
				sumAR2 = 0;
				sumBR1 = 0;
				sumBR2 = 0;
				for (int j = 0; j < nCircles[0]; j++) {
					sumAR1 += lData.m_lMaxPrice[i - j] - lData.m_lOpenPrice[i - j];
					sumAR2 += lData.m_lOpenPrice[i - j] - lData.m_lMinPrice[i - j];
					sumBR1 += (lData.m_lMaxPrice[i - j]
							- lData.m_lClosePrice[i - j - 1] > 0) ? lData.m_lMaxPrice[i - j]
							- lData.m_lClosePrice[i - j - 1]
							: 0;
					sumBR2 += (lData.m_lClosePrice[i - j - 1]
							- lData.m_lMinPrice[i - j] > 0) ? lData.m_lClosePrice[i - j - 1]
							- lData.m_lMinPrice[i - j]
							: 0;
				}
				// AR = sum(H-O)/sum(O-L) and BR = sum of gaps above the previous close / sum of
				// gaps below it. A zero denominator gives 0.
				m_pResultData.m_iLine1[index] = (sumAR2 == 0 ? 0 : Pub.g_lMulti[m_lMultiples] * sumAR1 / sumAR2 );
				m_pResultData.m_iLine2[index] = (sumBR2 == 0 ? 0 : Pub.g_lMulti[m_lMultiples] * sumBR1 / sumBR2 );
			}
			index++;
		}

	}

	public void CalculatVR(TechData lData, int nStart, // VR(N)
			int nLen, int[] nCircles) {
		if (lData == null)
			return;

		long avs;
		long bvs;
		long cvs;
		int nIndex = 0;
		for (int i = nStart; i < nStart + nLen && i < m_nAnsCount; i++) {
			if (i < nCircles[0]) {
				m_pResultData.m_iLine1[nIndex] = 0;
			} else {
				avs = 0;
				bvs = 0;
				cvs = 0;
				// Volume is split into up, down and unchanged days; unchanged volume counts half
				// on each side.
				for (int j = 0; j < nCircles[0]; j++) {
					if (lData.m_lClosePrice[i - j] > lData.m_lClosePrice[i
							- j - 1]) {
						avs += lData.m_lTotal[i - j];
					} else if (lData.m_lClosePrice[i - j] < lData.m_lClosePrice[i
							- j - 1]) {
						bvs += lData.m_lTotal[i - j];
					} else {
						cvs += lData.m_lTotal[i - j];
					}
				}
				m_pResultData.m_iLine1[nIndex] = 100L * Pub.g_lMulti[m_lMultiples]
						* (cvs / 2 + avs) / (cvs / 2 + bvs);
			}
			nIndex++;
		}

	}

	public void CalculatOBV(TechData lData, int nStart, // OBV
			int nLen, int[] nCircles) {
		if (lData == null)
			return;

		long obv = 0;
		// OBV accumulates from bar 0 so visible values match the whole history. An unchanged close
		// subtracts volume.
		for (int i = 0; i < nStart + nLen && i < m_nAnsCount; i++) {
			if (i == 0) {
				obv = 0;
			} else {
				if (lData.m_lClosePrice[i] > lData.m_lClosePrice[i- 1]) {
					obv += lData.m_lTotal[i];
				} else {
					obv -= lData.m_lTotal[i];
				}
			}
			if (i >= nStart && i < nStart + nLen) {
				m_pResultData.m_iLine1[i - nStart] = obv;
			}
		}
	}

	public void CalculatASI(TechData lData, int nStart, // ASI
			int nLen, int[] nCircles) {
		if (lData == null)
			return;

		long X;
		long A, B, C, D, E, F, G, L;
		long[] SI = new long[nStart + nLen];
		long R;

		SI[0] = 0;
		for (int i = 1; i < nStart + nLen; i++) {
			A = Math.abs(lData.m_lMaxPrice[i] - lData.m_lClosePrice[i- 1]);
			B = Math.abs(lData.m_lMinPrice[i] - lData.m_lClosePrice[i- 1]);
			C = Math.abs(lData.m_lMaxPrice[i] - lData.m_lMinPrice[i - 1]);
			D = Math.abs(lData.m_lClosePrice[i - 1]
					- lData.m_lOpenPrice[i - 1]);
			if (A >= B && A >= C) {
				R = A + B / 2 + D / 4;
			} else if (B >= A && B >= C) {
				R = B + A / 2 + D / 4;
			} else {
				R = C + D / 4;
			}

			E = lData.m_lClosePrice[i] - lData.m_lClosePrice[i - 1];
			F = lData.m_lClosePrice[i] - lData.m_lOpenPrice[i];
			G = lData.m_lClosePrice[i - 1] - lData.m_lOpenPrice[i - 1];
			X = E + F / 2 + G;
			L = 3;
			SI[i] = 50 * X * (A > B ? A : B) / R / L;
		}

		// Slot 0 is added to, so it must be zero beforehand. After this, slot i holds the sum of
		// SI[0..nStart+i-1].
		for (int i = 0; i < nStart; i++) {
			m_pResultData.m_iLine1[0] += SI[i];
		}

		for (int i = 1; i < nLen; i++) {
			m_pResultData.m_iLine1[i] = m_pResultData.m_iLine1[i - 1]
					+ SI[nStart + i - 1];
		}
	}

	public void CalculatEMV(TechData lData, int nStart, // EMV(N,M)
			int nLen, int[] nCircles) {
		if (lData == null)
			return;

		int N = nCircles[0];
		int M = nCircles[1];
		long[] EM = new long[nStart + nLen];
		long[] EMV = new long[nStart + nLen];
		long[] MAEMV = new long[nStart + nLen];

		long A, B, C;
		long sumEM;
		long sumEMV;

		EM[0] = 0;
		for (int i = 1; i < nStart + nLen; i++) {
			A = (lData.m_lMaxPrice[i] + lData.m_lMinPrice[i]) / 2;
			B = (lData.m_lMaxPrice[i - 1] + lData.m_lMinPrice[i- 1]) / 2;
			C = lData.m_lMaxPrice[i] - lData.m_lMinPrice[i];
			// EM = 100 * midpoint change * range / volume.
			EM[i] = 100 * (A - B) * C / lData.m_lTotal[i];
		}

		sumEM = 0;
		for (int i = 0; i < N && i < EM.length; i++) {
			sumEM += EM[i];
		}
		// EMV is the rolling N-bar sum of EM, not its average; the first N bars are 0.
		for (int i = 0; i < nStart + nLen; i++) {
			if (i >= N) {
				sumEM = EM[i] + sumEM - EM[i - N];
				EMV[i] = sumEM;
			} else {
				EMV[i] = 0;
			}
		}

		for (int i = 0; i < nLen; i++) {
			m_pResultData.m_iLine1[i] = EMV[i + nStart];
		}

		sumEMV = 0;
		for (int i = 0; i < M && i < EM.length; i++) {
			sumEMV += EM[i];
		}
		// Slots below M keep their initial zero.
		for (int i = M; i < nStart + nLen; i++) {
			sumEMV = EMV[i] + sumEMV - EMV[i - M];
			MAEMV[i] = sumEMV / M;
		}

		for (int i = 0; i < nLen; i++) {
			m_pResultData.m_iLine2[i] = MAEMV[i + nStart];
		}
	}

	public void CalculatWVAD(TechData lData, int nStart, // WVAD
			int nLen, int[] nCircles) {
		if (lData == null)
			return;

		int nIndex = 0;
		for (int i = nStart; i < nStart + nLen && i < m_nAnsCount; i++) {
			// A bar with no range would divide by zero, so it is 0.
			if (lData.m_lMaxPrice[i] - lData.m_lMinPrice[i] == 0) {
				m_pResultData.m_iLine1[nIndex] = 0;
			} else {
				m_pResultData.m_iLine1[nIndex] = (lData.m_lClosePrice[i] - lData.m_lOpenPrice[i])
						* lData.m_lTotal[i]
						/ (lData.m_lMaxPrice[i] - lData.m_lMinPrice[i]);
			}
			nIndex++;
		}

	}

	/**
	 * The periods must ascend (N1 <= N2 <= N3), because each longer sum extends the shorter one.
	 */
	public void CalculatBIAS(TechData lData, int nStart, // BIAS(N1,N2,N3)
			int nLen, int[] nCircles) {
		if (lData == null)
			return;

		int nIndex = 0;
		long sum1 = 0;
		long sum2 = 0;
		long sum3 = 0;
		long average1 = 0;
		long average2 = 0;
		long average3 = 0;

		for (int i = nStart; i < nStart + nLen && i < m_nAnsCount; i++) {
			sum1 = 0;
			sum2 = 0;
			sum3 = 0;
			if (i < nCircles[0]) {
				m_pResultData.m_iLine1[nIndex] = 0;
			} else {
				for (int j = 0; j < nCircles[0]; j++) {
					sum1 += lData.m_lClosePrice[i - j];
				}
				average1 = sum1 / nCircles[0];
				// For example, a close of 105 over an average of 100 gives 5 * multiplier.
				m_pResultData.m_iLine1[nIndex] = (lData.m_lClosePrice[i] - average1) * 100 * Pub.g_lMulti[m_lMultiples] / average1;
			}

			if (i < nCircles[1]) {
				m_pResultData.m_iLine2[nIndex] = 0;
			} else {
				// the longer period reuses the sum of the shorter one
				sum2 = sum1;
				for (int j = 0; j < nCircles[1] - nCircles[0]; j++) {
					sum2 += lData.m_lClosePrice[i - j - nCircles[0]];
				}
				average2 = sum2 / nCircles[1];
				m_pResultData.m_iLine2[nIndex] = (lData.m_lClosePrice[i] - average2) * 100 * Pub.g_lMulti[m_lMultiples] / average2;
			}

			if (i < nCircles[2]) {
				m_pResultData.m_iLine3[nIndex] = 0;
			} else {
				sum3 = sum2;
				for (int j = 0; j < nCircles[2] - nCircles[1]; j++) {
					sum3 += lData.m_lClosePrice[i - j - nCircles[1]];
				}
				average3 = sum3 / nCircles[2];
				m_pResultData.m_iLine3[nIndex] = (lData.m_lClosePrice[i] - average3) * 100 * Pub.g_lMulti[m_lMultiples] / average3;
			}
			nIndex++;
		}
	}

	// copies the main and retail capital flow lines after nStart into the result
	private void ZFXF_CalculatZhiJinZhiShuZhiBiao(ZFXFTechZhiBiaoData lData,
			int nStart, int nLen, int[] nCircles) {
		if (lData == null)
			return;

		int nIndex = 0;
		for (int i = 0; i < m_nAnsCount; i ++)
		{
			try
			{
				// Only bars after nStart are copied, up to nLen of them. A failing bar is skipped
				// and the loop goes on.
				if (i > nStart && i < lData.m_lZhuLiZhiJinXian.length)
				{
					m_pResultData.m_iLine1[nIndex] = lData.m_lZhuLiZhiJinXian[i];
					m_pResultData.m_iLine2[nIndex] = lData.m_lShanHuZhiJinXian[i];

					nIndex++;
					if (nIndex >= nLen)
					{
						break;
					}
				}
			}
			catch(Exception e)
			{
			}
		}

	}

}
