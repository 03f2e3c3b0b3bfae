package com.zalravel.android.simple.layout.GjscStyleHq.GjscHqTrend;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.base.CRect;

// Computes technical indicator lines (Bollinger bands, CCI, ROC, DMI and others) into m_pResultData.
public class GjscHqTechCanvas extends GjscHqTechBase {
	public TechResultData m_pResultData;

	/**
	 * Output slot v maps to bar nStart + v. The loop starts nCircles[0] - 1 bars early so that the
	 * first slot already has a full window. Bars outside m_lClosePrice are left out of the sum,
	 * but the divisor stays nCircles[0].
	 */
	private void CalculatBOLL(TechData lData, int nStart, int nLen, final int[] nCircles) {
		if (lData != null) {
			int v = 0, j = 0;
			int nRetCount = nCircles[0] - 1;
			int nAddr = nStart - nRetCount;

			for (int i = 0; i < nRetCount + nLen; i++) {
				if (i >= m_nAnsCount)
					continue;

				if (i < (nCircles[0] - 1)) {
					m_pResultData.m_iLine1[v] = 0;
					m_pResultData.m_iLine2[v] = 0;
					m_pResultData.m_iLine3[v] = 0;
				} else {
					long lTotal = 0;
					long lTemp = 0;
					for (j = i - nRetCount; j <= i; j++) {
						if (nAddr + j >= 0 && nAddr + j < lData.m_lClosePrice.length) {
							lTotal = lTotal + lData.m_lClosePrice[nAddr + j];
						}
					}
							
					m_pResultData.m_iLine1[v] = lTotal / nCircles[0]; //MB

					for (j = i - nRetCount; j <= i; j++) {
						if (nAddr + j >= 0 && nAddr + j < lData.m_lClosePrice.length) {
							lTemp = lTemp
									+ (long) ((m_pResultData.m_iLine1[v] - lData.m_lClosePrice[nAddr + j]) * (m_pResultData.m_iLine1[v] - lData.m_lClosePrice[nAddr + j]));
						}
					}

					// The variance is divided as a whole number before the square root, so sigma
					// is truncated. nCircles[1] is the band multiplier. With MB 1000, sigma 20 and
					// multiplier 2, UP is 1040 and DN is 960.
					lTemp = (long) Math.sqrt(lTemp / nCircles[0]);
					m_pResultData.m_iLine2[v] = (long) ((m_pResultData.m_iLine1[v] + nCircles[1] * lTemp)); //UP
					m_pResultData.m_iLine3[v] = (long) ((m_pResultData.m_iLine1[v] - nCircles[1] * lTemp)); //DN
					v++;
				}
			}
		}
	}

	public void CalculatCCI(TechData lData, int nStart, int nLen, final int[] nCircles) {
		if (lData != null) {
			int v = 0, j = 0;
			// A NullPointerException ends the loop silently, and slots already written keep their
			// values.
			try {

				for (int i = nStart; i < nStart + nLen; i++) {
					if (i >= m_nAnsCount)
						continue;

					// v does not advance here, so this zero is overwritten by the first bar with a
					// full window, and results are packed from that bar on.
					if (i < (nCircles[0] - 1)) {
						m_pResultData.m_iLine1[v] = 0;
					} else {
						long lTotal1 = 0;
						long lTotal2 = 0;
						long lTotal3 = 0;

						for (j = i + 1 - nCircles[0]; j <= i; j++) {
							lTotal1 += (lData.m_lClosePrice[j] 
									+ lData.m_lOpenPrice[i] + lData.m_lMaxPrice[j] + lData.m_lMinPrice[j]) / 4;
						}						
						lTotal2 = lTotal1 / nCircles[0]; 

						// mean deviation, truncated to a whole number after each step
						for (j = 0 + i + 1 - nCircles[0]; j <= i; j++) {
							lTotal3 = (long) (lTotal3
									+ Math.abs(((double) lData.m_lClosePrice[j] + lData.m_lOpenPrice[i] + lData.m_lMaxPrice[j] + lData.m_lMinPrice[j]) / 4 - lTotal2));
						}

						long D = lTotal3;
						D /= nCircles[0];

						// When every typical price in the window is equal, D is 0 and the line is
						// set to 0 instead of dividing. The factor 1000 / 15 equals 1 / 0.015. For
						// example, TP - MA = 30 with D = 20 gives 100 times the multiplier.
						if (D > 0)
							m_pResultData.m_iLine1[v] = (int) (((double) (lData.m_lClosePrice[i] + lData.m_lOpenPrice[i] + lData.m_lMaxPrice[i] + lData.m_lMinPrice[i]) / 4 - lTotal2) * 1000
									* Pub.g_lMulti[m_lMultiples] / (15 * D));
						else
							m_pResultData.m_iLine1[v] = 0;

						v++;
					}
				}
			} catch (java.lang.NullPointerException e) {

			}
		}
	}


	public void CalculatROC(TechData lData, int nStart, int nLen, final int[] nCircles) {
		if (lData != null) {
			int v = 0;
			for (int i = nStart; i < nStart + nLen; i++) {
				if (i >= m_nAnsCount)
					continue;

				// A lookback of nCircles[0] bars is needed. A close of 110 against 100 gives 10
				// percent, or 1000 with a multiplier of 100.
				if (i < nCircles[0])
					m_pResultData.m_iLine1[v] = 0;
				else
					m_pResultData.m_iLine1[v] = Pub.g_lMulti[m_lMultiples] * 100L * (lData.m_lClosePrice[i] - lData.m_lClosePrice[i - nCircles[0]])	/ (lData.m_lClosePrice[i - nCircles[0]]);
				v++;
			}
		}
	}

	
	public void CalculatDMI(TechData lData, int nStart, int nLen, final int[] nCircles) {
		if (lData != null) {
			int M1 = nCircles[0];
			int M2 = nCircles[0];
			long[] HD = new long[nLen + M1 + M2 + M2];
			long[] LD = new long[nLen + M1 + M2 + M2];
			long[] TRi = new long[nLen + M1 + M2 + M2];
			int D = 0;

			// The scan starts M1 + 2*M2 bars before nStart to warm up the rolling sums. Bars at
			// index 0 or earlier count as zero movement.
			for (int i = nStart - M1 - M2 - M2; i < nStart + nLen; i++) {
				if (i <= 0) {
					HD[D] = 0;
					LD[D] = 0;
					TRi[D] = 0;
				} else {
					HD[D] = lData.m_lMaxPrice[i] - lData.m_lMaxPrice[i - 1] > 0 ? lData.m_lMaxPrice[i] - lData.m_lMaxPrice[i - 1] : 0;

					LD[D] = lData.m_lMinPrice[i - 1] - lData.m_lMinPrice[i] > 0 ? lData.m_lMinPrice[i - 1] - lData.m_lMinPrice[i] : 0;

					// Only the larger of the up and down moves is kept, and a tie zeroes both.
					if (HD[D] > LD[D])
						LD[D] = 0;
					else if (HD[D] < LD[D])
						HD[D] = 0;
					else {
						LD[D] = 0;
						HD[D] = 0;
					}

					long A = lData.m_lMaxPrice[i] - lData.m_lMinPrice[i];
					long B = Math.abs(lData.m_lMaxPrice[i] - lData.m_lClosePrice[i - 1]);
					long C = Math.abs(lData.m_lMinPrice[i] - lData.m_lClosePrice[i - 1]);

					if (A >= B && A >= C)
						TRi[D] = A;
					else if (B >= A && B >= C)
						TRi[D] = B;
					else
						TRi[D] = C;
				}
				D++;
			}

			long[] DI1 = new long[nLen + M2 + M2];
			long[] DI2 = new long[nLen + M2 + M2];

			long DMP = 0;
			long DMM = 0;
			long TR = 0;

			for (int i = 0; i < M1; i++) {
				DMP += HD[i] > LD[i] ? HD[i] : 0;
				DMM += LD[i] > HD[i] ? LD[i] : 0;
				TR += TRi[i];
			}

			// These are rolling M1-bar sums: each step adds the newest bar and drops the oldest.
			for (int i = 0; i < nLen + M2 + M2; i++) {
				DMP = HD[i + M1] + DMP - HD[i];
				DMM = LD[i + M1] + DMM - LD[i];
				TR = TRi[i + M1] + TR - TRi[i];
				DI1[i] = TR == 0 ? 0 : 100 * DMP * Pub.g_lMulti[m_lMultiples] / TR;
				DI2[i] = TR == 0 ? 0 : 100 * DMM * Pub.g_lMulti[m_lMultiples] / TR;
				// DI slot i is written to output i - 2*M2, so only the fully warmed-up values
				// reach m_iLine1 and m_iLine2.
				if (i > M2 + M2) {
					m_pResultData.m_iLine1[i - M2 - M2] = DI1[i];
					m_pResultData.m_iLine2[i - M2 - M2] = DI2[i];
				}
			}

			long[] ADX = new long[nLen + M2];

			long sum = 0l;
			for (int i = 0; i < M2; i++) {
				sum += DI2[i] + DI1[i] != 0 ? Math.abs(DI2[i] - DI1[i]) * 100 / (DI2[i] + DI1[i]) : 0;
			}

			long A, B;

			for (int i = 0; i < nLen + M2; i++) {
				A = DI2[i + M2] + DI1[i + M2];
				B = DI2[i] + DI1[i];
				long C = 0L;

				if (A != 0)
					C = Math.abs(DI2[i + M2] - DI1[i + M2]) * 100 * Pub.g_lMulti[m_lMultiples] / A;
				sum = sum + C - (B != 0 ? Math.abs(DI2[i] - DI1[i]) * 100 * Pub.g_lMulti[m_lMultiples] / B : 0);
				ADX[i] = sum / M2;

				if (i > M2) {
					// m_iLine3[k] holds ADX[k + M2].
					m_pResultData.m_iLine3[i - M2] = ADX[i];
				}
			}

			for (int i = 0; i < nLen; i++) {
				// Each value averages the current ADX with the one M2 steps earlier.
				m_pResultData.m_iLine4[i] = (ADX[i] + ADX[i + M2]) / 2;
			}
		}
	}

	
	public void CalculatDMA(TechData lData, int nStart, int nLen, final int[] nCircles) {
		if (lData != null) {
			int v = 0;
			int M1 = nCircles[0];
			int M2 = nCircles[1];
			long C1 = 0;
			long C2 = 0;
			long[] DMA = new long[nLen + M1];
			int d = 0;

			int K = nStart - M1;

			for (int i = K; i < nStart + nLen; i++) {
				if (i < (M2 - 1)) {
					DMA[d] = 0;
				} else {
					// Both sums being zero marks the first full window. Here C1 and C2 are seeded
					// from M1 and M2 closes, and this requires M2 >= M1.
					if (C1 == 0 && C2 == 0) {
						for (int j = 0; j < M1; j++)
							C1 += lData.m_lClosePrice[i - j];

						C2 = C1;

						for (int j = 0; j < M2 - M1; j++)
							C2 += lData.m_lClosePrice[i - M1 - j];

					} else {
						C1 = lData.m_lClosePrice[i] + C1 - lData.m_lClosePrice[i - M1];
						C2 = lData.m_lClosePrice[i] + C2 - lData.m_lClosePrice[i - M2];
					}

					DMA[d] = C1 / M1 - C2 / M2;
				}
				d++;
			}

			for (int j = 0; j < nLen; j++) {
				// DMA[d] belongs to bar nStart - M1 + d, so the offset M1 aligns output j with bar
				// nStart + j.
				m_pResultData.m_iLine1[v] = DMA[j + M1];
				v++;
			}

			v = 0;
			long sum = 0l;

			for (int i = 0; i < M1; i++) {
				sum += DMA[i];
			}

			int k = nStart;
			for (int i = 0; i < nLen; i++) {
				sum = DMA[i + M1] + sum - DMA[i];
				// Slots stay zero until bar M1 + M2 - 2, where both averages have full windows.
				if (k < M1 + M2 - 2) {
					m_pResultData.m_iLine2[v] = 0;
				} else {
					m_pResultData.m_iLine2[v] = sum / M1;
				}
				k++;
				v++;
			}
		}
	}

	
	public void CalculatTRIX(TechData lData, int nStart, int nLen, final int[] nCircles) {
		if (lData != null) {
			int j = 0;
			int M1 = nCircles[0];
			int M2 = nCircles[1];
			long[] AX = new long[nStart + nLen];
			long[] BX = new long[nStart + nLen];

			AX[0] = lData.m_lClosePrice[0];
			for (int i = 1; i < nStart + nLen; i++) {
				// Each pass is an EMA with weight 2/(M1+1). With M1 = 12, AX = (2*close +
				// 11*prev)/13.
				AX[i] = (2 * lData.m_lClosePrice[i] + AX[i - 1] * (M1 - 1)) / (M1 + 1);
			}

			BX[0] = AX[0];
			for (int i = 1; i < nStart + nLen; i++) {
				BX[i] = (2 * AX[i] + BX[i - 1] * (M1 - 1)) / (M1 + 1);
			}

			// AX is reused to hold the third smoothing pass.
			AX[0] = BX[0]; 
			for (int i = 1; i < nStart + nLen; i++) {
				AX[i] = (2 * BX[i] + AX[i - 1] * (M1 - 1)) / (M1 + 1);
			}

			long[] TRIX = new long[nLen + M2];

			int TRindex = 0;

			// The computation starts M2 bars before nStart so the M2-bar mean of TRIX is full at
			// the first output.
			for (int i = nStart - M2; i < nStart + nLen; i++) {
				if (i > 0 && AX[i - 1] != 0)
					TRIX[TRindex] = (long) (100l * Pub.g_lMulti[m_lMultiples] * (AX[i] - AX[i - 1]) / AX[i - 1]);
				else
					TRIX[TRindex] = 0;
				TRindex++;
			}

			j = 0;
			long sum = 0L;

			for (int k = 0; k < M2; k++) {
				sum += TRIX[k];
			}

			for (int k = 0; k < nLen; k++) {
				sum = TRIX[k + M2] + sum - TRIX[k];
				if (nStart + k >= M2) {
					m_pResultData.m_iLine2[j] = sum / M2;
				} else
					m_pResultData.m_iLine2[j] = 0;
				j++;
			}

			for (int k = 0; k < nLen; k++) {
				m_pResultData.m_iLine1[k] = TRIX[k + M2];
			}
		}
	}

	
	public void CalculatBRAR(TechData lData, int nStart, int nLen, final int[] nCircles) {
		if (lData != null) {
			int v = 0;

			for (int i = nStart; i < nStart + nLen; i++) {
				if (i >= m_nAnsCount)
					continue;

				// The lookback reaches close[i - N], so at least N + 1 earlier bars are needed.
				if (i < (nCircles[0] + 1)) {
					m_pResultData.m_iLine1[v] = 0;
				} else {
					long lTemp1 = 0;
					long lTemp2 = 0;
					long lTemp3 = 0;
					long lTemp4 = 0;

					for (int j = 0; j < nCircles[0]; j++) {
						lTemp1 = lTemp1 + (lData.m_lMaxPrice[i - j] - lData.m_lOpenPrice[i - j]);
						lTemp2 = lTemp2 + (lData.m_lOpenPrice[i - j] - lData.m_lMinPrice[i - j]);
						lTemp3 = lTemp3 + ((lData.m_lMaxPrice[i - j] - lData.m_lClosePrice[i - j - 1]) > 0 ? (lData.m_lMaxPrice[i - j] - lData.m_lClosePrice[i - j - 1]) : 0);
						lTemp4 = lTemp4 + ((lData.m_lClosePrice[i - j - 1] - lData.m_lMinPrice[i - j]) > 0 ? (lData.m_lClosePrice[i - j - 1] - lData.m_lMinPrice[i - j]) : 0);
					}
					
					m_pResultData.m_iLine1[v] = lTemp2 == 0 ? 0 : Pub.g_lMulti[m_lMultiples] * lTemp1 / lTemp2; //AR
					m_pResultData.m_iLine2[v] = lTemp4 == 0 ? 0 : Pub.g_lMulti[m_lMultiples] * lTemp3 / lTemp4; //BR
				}
				v++;
			}
		}
	}

	
	public void CalculatVR(TechData lData, int nStart, int nLen, final int[] nCircles) {
		if (lData != null) {
			int v = 0;

			for (int i = nStart; i < nStart + nLen; i++) {
				if (i >= m_nAnsCount)
					continue;

				if (i < nCircles[0]) {
					m_pResultData.m_iLine1[v] = 0;
				} else {
					long avs = 0;
					long bvs = 0;
					long cvs = 0;

					for (int k = 0; k < nCircles[0]; k++) {
						if (lData.m_lClosePrice[i - k] > lData.m_lClosePrice[i - k - 1]) {
							avs = avs + lData.m_lTotal[i - k];
						} else if (lData.m_lClosePrice[i - k] < lData.m_lClosePrice[i - k - 1]) {
							bvs = bvs + lData.m_lTotal[i - k];
						} else {
							cvs = cvs + lData.m_lTotal[i - k];
						}
					}
					// Half of the flat-day volume goes to each side. With avs 600, bvs 300 and cvs
					// 200, (100 + 600) / (100 + 300) = 1.75, giving 175 times the multiplier.
					m_pResultData.m_iLine1[v] = (cvs / 2 + bvs) == 0 ? 0 : 100L * Pub.g_lMulti[m_lMultiples] * (cvs / 2 + avs) / (cvs / 2 + bvs);
				}
				v++;
			}
		}
	}

	
	public void CalculatOBV(TechData lData, int nStart, int nLen, final int[] nCircles) {
		if (lData != null) {
			long obv = 0;
			int v = 0;

			// The loop runs from bar 0 so the running total is complete by nStart. An unchanged
			// close subtracts volume.
			for (int i = 0; i < nStart + nLen; i++) {
				if (i >= m_nAnsCount)
					continue;

				// The first bar has no previous close, so it contributes nothing.
				if (i == 0) {
					obv = 0;
				} else if (lData.m_lClosePrice[i] > lData.m_lClosePrice[i - 1]) {
					obv = obv + lData.m_lTotal[i];
				} else {
					obv = obv - lData.m_lTotal[i];
				}

				if (i >= nStart && i < nStart + nLen) {
					m_pResultData.m_iLine1[v] = obv;
					v++;
				}
			}
		}
	}

	
	public void CalculatASI(TechData lData, int nStart, int nLen, final int[] nCircles) {
		if (lData != null) {
			long SI[] = new long[nStart + nLen];
			SI[0] = 0;

			for (int i = 1; i < nStart + nLen; i++) {
				long A = Math.abs(lData.m_lMaxPrice[i] - lData.m_lClosePrice[i - 1]);
				long B = Math.abs(lData.m_lMinPrice[i] - lData.m_lClosePrice[i - 1]);
				long C = Math.abs(lData.m_lMaxPrice[i] - lData.m_lMinPrice[i - 1]);
				long D = Math.abs(lData.m_lClosePrice[i - 1] - lData.m_lOpenPrice[i - 1]);
				long R;

				if (A >= B && A >= C) {
					R = A + B / 2 + D / 4;
				} else if (B >= A && B >= C) {
					R = B + A / 2 + D / 4;
				} else {
					R = C + D / 4;
				}

				long E = lData.m_lClosePrice[i] - lData.m_lClosePrice[i - 1];
				long F = lData.m_lClosePrice[i] - lData.m_lOpenPrice[i];
				long G = lData.m_lClosePrice[i - 1] - lData.m_lOpenPrice[i - 1];
				long X = E + F / 2 + G;

				long K = A > B ? A : B;

				long L = 3;
				SI[i] = 50 * X * K / R / L;
			}

			// This adds onto whatever m_iLine1[0] already holds, so that slot must be zero on
			// entry. Each later slot then adds one more SI to the running total.
			for (int i = 0; i < nStart; i++) {
				m_pResultData.m_iLine1[0] += SI[i];
			}

			for (int i = 1; i < nLen; i++) {
				m_pResultData.m_iLine1[i] = m_pResultData.m_iLine1[i - 1] + SI[nStart + i - 1];
			}
		}
	}

	
	public void CalculatEMV(TechData lData, int nStart, int nLen, final int[] nCircles) {
		if (lData != null) {
			int N = nCircles[0];
			int M = nCircles[1];

			long EM[] = new long[nStart + nLen];
			long EMV[] = new long[nStart + nLen];
			long MAEMV[] = new long[nStart + nLen];
			EM[0] = 0L;

			for (int i = 1; i < nStart + nLen; i++) {
				long A = (lData.m_lMaxPrice[i] + lData.m_lMinPrice[i]) / 2;
				long B = (lData.m_lMaxPrice[i - 1] + lData.m_lMinPrice[i - 1]) / 2;
				long C = lData.m_lMaxPrice[i] - lData.m_lMinPrice[i];

				// The midpoint change is weighted by the bar's range and divided by its volume.
				EM[i] = 100 * (A - B) * C / lData.m_lTotal[i];
			}

			long K = 0;

			for (int i = 0; i < N && i < EM.length; i++) {
				K = K + EM[i];
			}

			for (int i = 0; i < nStart + nLen; i++) {
				if (i >= N) {
					K = EM[i] + K - EM[i - N];
					EMV[i] = K;
				} else{
					EMV[i] = 0;
				}
			}

			for (int i = 0; i < nLen; i++) {
				m_pResultData.m_iLine1[i] = EMV[i + nStart];
			}

			long EMV9 = 0L;

			for (int i = 0; i < M && i < EM.length; i++) {
				EMV9 = EMV9 + EM[i];
			}

			for (int i = M; i < nStart + nLen; i++) {
				EMV9 = EMV[i] + EMV9 - EMV[i - M];
				MAEMV[i] = EMV9 / M;
			}
			for (int i = 0; i < nLen; i++) {
				m_pResultData.m_iLine2[i] = MAEMV[i + nStart];
			}
		}
	}

	
	public void CalculatWVAD(TechData lData, int nStart, int nLen, final int[] nCircles) {
		if (lData != null) {
			int v = 0;
			for (int i = nStart; i < nStart + nLen; i++) {
				if (i >= m_nAnsCount)
					continue;

				// A bar with zero range gives 0 instead of dividing.
				if (lData.m_lMaxPrice[i] - lData.m_lMinPrice[i] == 0) {
					m_pResultData.m_iLine1[v] = 0;
				} else {
					m_pResultData.m_iLine1[v] = (lData.m_lClosePrice[i] - lData.m_lOpenPrice[i]) * lData.m_lTotal[i] / (lData.m_lMaxPrice[i] - lData.m_lMinPrice[i]);
				}
				v++;
			}
		}
	}

	public void CalculatBIAS(TechData lData, int nStart, int nLen, final int[] nCircles) {
		if (lData != null) {
			long lTotal1 = 0;
			long lTotal2 = 0;
			long lTotal3 = 0;
			long lAverage1 = 0;
			long lAverage2 = 0;
			long lAverage3 = 0;
			int v = 0;

			for (int i = nStart; i < nStart + nLen; i++) {
				if (i >= m_nAnsCount)
					continue;

				lTotal1 = 0;
				lTotal2 = 0;
				lTotal3 = 0;
				lAverage1 = 0;
				lAverage2 = 0;
				lAverage3 = 0;

				if (i < nCircles[0]) {
					m_pResultData.m_iLine1[v] = 0;
				} else {
					for (int k = 0; k < nCircles[0]; k++) {
						lTotal1 += lData.m_lClosePrice[i - k];
					}

					lAverage1 = lTotal1 / nCircles[0];

					// A close of 105 against an average of 100 gives 5 times the multiplier.
					m_pResultData.m_iLine1[v] = (lData.m_lClosePrice[i] - lAverage1) * 100 * Pub.g_lMulti[m_lMultiples] / lAverage1;
				}

				if (i < nCircles[1]) {
					m_pResultData.m_iLine2[v] = 0;
				} else {
					// The longer sums extend the shorter ones by adding older closes, so nCircles
					// must be non-decreasing. With periods 6, 12 and 24, lTotal2 is the 6 newest
					// closes plus the closes at i-6 through i-11.
					lTotal2 = lTotal1;

					for (int j = 0; j < nCircles[1] - nCircles[0]; j++) {
						lTotal2 += lData.m_lClosePrice[i - j - nCircles[0]];
					}

					lAverage2 = lTotal2 / nCircles[1];

					m_pResultData.m_iLine2[v] = (lData.m_lClosePrice[i] - lAverage2) * 100 * Pub.g_lMulti[m_lMultiples] / lAverage2;
				}

				if (i < nCircles[2]) {
					m_pResultData.m_iLine3[v] = 0;
				} else {
					lTotal3 = lTotal2;

					for (int j = 0; j < nCircles[2] - nCircles[1]; j++) {
						lTotal3 += lData.m_lClosePrice[i - j - nCircles[1]];
					}

					lAverage3 = lTotal3 / nCircles[2];

					m_pResultData.m_iLine3[v] = (lData.m_lClosePrice[i] - lAverage3) * 100 * Pub.g_lMulti[m_lMultiples] / lAverage3;
				}

				v++;
			}
		}
	}

	private void ZFXF_CalculatZhiJinZhiShuZhiBiao(ZFXFTechZhiBiaoData lData, int nStart, int nLen, final int[] nCircles) {
		if (lData != null) {
			int j = 0;
			for (int i = 0; i < m_nAnsCount; i++) {
				try {
					// The comparison is strict, so bar nStart itself is not copied. At most nLen
					// values are written, and a failing bar is skipped.
					if ((i > nStart) && (i < lData.m_lZhuLiZhiJinXian.length)) {
						m_pResultData.m_iLine1[j] = lData.m_lZhuLiZhiJinXian[i];
						m_pResultData.m_iLine2[j] = lData.m_lShanHuZhiJinXian[i];

						j++;

						if (j >= nLen)
							break;
					}
				} catch (Exception e) {
				}
			}
		}

	}

	private class DateRect {
		protected CRect  m_rect;
		protected String m_date;
		public DateRect(long date, CRect rect) {
			m_rect = rect;
			// The date is kept as its decimal text.
			m_date = "" + date;
		}
	}
}
