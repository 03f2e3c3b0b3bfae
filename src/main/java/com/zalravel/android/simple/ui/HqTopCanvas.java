/*
 * Draws the header strip of a quote page and handles taps on it. initData picks the stock record
 * and sizes the industry image and the add/delete icon. onDraw paints one of two layouts: the
 * out-fund layout through DrawOutFund, or the price layout (large last price, icon, change,
 * industry block and the DrawStock grid). Each draw also stores the icon and industry hit
 * rectangles that onTouchEvent reads, so taps before the first draw do nothing. Toggling the local
 * self-stock list swaps the icon, repaints and, when sync is on, sends a request whose body
 * setData builds from m_nAddDelUserStock.
 */
package com.zalravel.android.simple.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint.Align;
import android.view.MotionEvent;
import android.view.View;

import com.zalravel.android.simple.app.FormBase;
import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;
import com.zalravel.android.simple.base.CRect;
import com.zalravel.android.simple.base.Req;
import com.zalravel.android.simple.base.StockData;
import com.zalravel.android.simple.layout.hqlayout.StockStruct;
import com.zalravel.android.simple.tool.Graphics;
import com.zalravel.android.simple.tool.Image;

public class HqTopCanvas extends FormBase {

    /**
     * Left x where the statistics grid starts; reset to 3 on every draw and then moved past the
     * price block.
     */
    private int m_nX=0;
    /**
     * Right limit for the grid: body width minus 3, reduced by the industry image width when that
     * image is drawn.
     */
    private int m_nW=0;
    private StockData m_StockData;
    private Image m_imgIndustry,m_imgSelf;
    /**
     * Hit area of the add/delete icon, rebuilt by each onDraw; it stays null until the first draw,
     * which onTouchEvent checks.
     */
    private CRect m_rSelfStockRect=null;
    /**
     * Hit area of the industry block; onDraw sets it to null when the industry code has 3
     * characters or fewer, which disables industry taps.
     */
    private CRect m_rIndeustryRect=null;
    /**
     * Press flags: one is set on ACTION_DOWN inside its rectangle and is required again on
     * ACTION_UP, so a press that starts elsewhere and ends on a rectangle does nothing.
     */
    private boolean m_bSelf=false;
    private boolean m_bIndeustry=false;
    public int fontColor=Pub.getColor(getContext(), "tzt_hqtop_lablecolor");
    /**
     * 1 when the stock was in the local list before the toggle, 0 when it was not; setData reads
     * it, so it must be set before the request is sent.
     */
    private int m_nAddDelUserStock;

     public HqTopCanvas(Activity activity,View View,int nPageType,CRect pBodyRect) {
        super(activity,View,pBodyRect,nPageType,false);
        pageData.m_nPageType=nPageType;
        onInit();
    }

    @Override
    public void onInit() {
        // Square image 6 px shorter than the body; initData may stretch it to fit the label text.
        int h=GetBodyHeight()-6;
        m_imgIndustry=new Image(Rc.m_pActivity,Pub.getDrawabelID(getContext(),"tzt_industry"),h,h);
    }

    @Override
    public void initData() {
        m_StockData = record.m_pStockData;
        // Label width plus 6 px padding, rounded to the nearest pixel by adding 0.5 before the
        // cast.
        int w=(int) (m_pGraphics.stringWidth_pjl("板块指数", record.getHqFont())+6+0.5);
        int w1=(int) (m_pGraphics.stringWidth_pjl("板块指数", record.getHqFont())+6+0.5);
        w=w<w1?w1:w;
        // Example with a 40x40 image: a label width of 60 stretches it to 60x40; a later width of
        // 30 on that 60x40 image is below the height, so it goes back to 40x40.
        if(w>m_imgIndustry.getWidth()){
            m_imgIndustry.transImage(w,m_imgIndustry.getHeight());
        }else if(m_imgIndustry.getHeight()<m_imgIndustry.getWidth()&&w<m_imgIndustry.getHeight()){
            m_imgIndustry.transImage(m_imgIndustry.getHeight(),m_imgIndustry.getHeight());
        }
        // -1 keeps the current add/delete icon when no stock is loaded
        int nDrawableID;
        // This branch needs m_imgSelf to exist already, so the first call always creates an icon.
        if(Pub.IsStringEmpty(m_StockData.getStock_Code())&&m_StockData.getStock_Type()==-1&&m_imgSelf!=null){
            nDrawableID=-1;
        }else if(record.ExistLocalSelfStock(new StockStruct(m_StockData.getStock_Code(), m_StockData.getStock_Type()))){
            nDrawableID=Pub.getDrawabelID(getContext(),"tzt_padquerydelstock");
        }else{
            nDrawableID=Pub.getDrawabelID(getContext(),"tzt_padqueryaddstock");
        }
        if(nDrawableID!=-1){
            // The icon side is half the body height minus 6 px.
            m_imgSelf=new Image(Rc.m_pActivity,nDrawableID,GetBodyHeight()/2-6,GetBodyHeight()/2-6);
        }
    }

    @Override
    public void repaint() {
        super.repaint();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x=(int)event.getX();
        int y=(int)event.getY();
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // ACTION_DOWN only records which rectangle was pressed; the action runs on
                // ACTION_UP.
                if(m_rSelfStockRect!=null&&m_rSelfStockRect.PtInRect(x, y)){
                    m_bIndeustry=false;
                    m_bSelf=true;
                }else if(m_rIndeustryRect!=null&&m_rIndeustryRect.PtInRect(x, y)){
                    m_bSelf=false;
                    m_bIndeustry=true;
                }else{
                    m_bSelf=false;
                    m_bIndeustry=false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // The action fires only if the finger lifts inside the same rectangle where it
                // went down.
                if(m_rSelfStockRect!=null&&m_rSelfStockRect.PtInRect(x, y)){
                    m_bIndeustry=false;
                    if(m_bSelf){
                        m_bSelf=false;
                        // Only codes made of digits and letters can be toggled; other codes end
                        // the tap with no change.
                        if(Pub.IsNumLetter(m_StockData.getStock_Code().trim())){
                            StockStruct st=new StockStruct(m_StockData.getStock_Name(),m_StockData.getStock_Code(),m_StockData.getStock_Type());
                            // Loads the local list first when the in-memory list is empty, so the
                            // existence check below sees saved entries.
                            if(Pub.IsVectorEmpty(Rc.m_vUserStock)){
                                record.InitLocalSelfStock();
                            }
                            // bExist is read before the edit, so it holds the state before the
                            // toggle, and the same value drives both the local edit and the server
                            // request.
                            boolean bExist=record.ExistLocalSelfStock(st);
                            record.EditLocalSelfStock(bExist,st);
                            // Re-running initData swaps the icon between add and delete to match
                            // the new list state.
                            initData();
                            repaint();
                            setAddDelUserStockReq(bExist);
                            createReq(true);
                        }
                    }
                }else if(m_rIndeustryRect!=null&&m_rIndeustryRect.PtInRect(x, y)){
                    m_bSelf=false;
                    if(m_bIndeustry){
                        m_bIndeustry=false;
                        String Code=m_StockData.getStock_IndustryCode();
                        String Name=m_StockData.getStock_IndustryName();
                        // An empty industry code leaves the switch here; the press flag has
                        // already been cleared.
                        if(Pub.IsStringEmpty(Code)) break;
                        // The page's own code, name and type are replaced with the industry's, and
                        // the page parameters are set before the page switch reads them.
                        m_StockCode  = Code;
                        m_StockName  = Name;
                        m_byteStockType  =  0;
                        Pub.SetParam("PARAM_TITLE", m_StockName);
                        Pub.SetParam("PARAM_HQMENUACTION", "20199");
                        Pub.SetParam("PARAM_INFOSTRING", m_StockCode);
                        Pub.SetParam("PARAM_MENU_PAGETYPE", "");                                                      
                        record.getViewGroup(m_pView).getCanvasInterface(null).ChangePage(1505,false);
                    }
                }else{
                    m_bSelf=false;
                    m_bIndeustry=false;
                }
                break;
            default:
                break;

        }
        // Every event is also passed to the base class, whether or not a rectangle was hit.
        return super.onTouchEvent(event);
    }


    @Override
    public void createReq(boolean IsBg) {
        // The IsBg flag is ignored; it always calls createReqWithoutLink.
        createReqWithoutLink();
    }

    public void setAddDelUserStockReq(boolean bExist){
        // Nothing is sent unless user-stock sync is enabled; the local edit has already been made
        // either way.
        if(record.m_bUserStockSyn){
            m_nAddDelUserStock=bExist?1:0;
            // The request is built with this canvas, and m_nAddDelUserStock is set just before so
            // that setData reads the current toggle.
            Req req = new Req(55, record.m_nUserStockLinkType, this);
            if(req!=null){
                req.IsBg=true;
                req.sendData();
            }
        }
    }
    
    @Override
    public byte[] setData(Req req) throws Exception{
        @SuppressWarnings("unused")
        int Action=req.action;
        // Uses the loaded record when there is one, otherwise the page's own code and type fields.
        String stockcode =m_StockData==null?m_StockCode:m_StockData.getStock_Code();
        int stockType =m_StockData==null?m_byteStockType:m_StockData.getStock_Type();
        // Body is the trimmed code, a bar and the type, e.g. code " 600000 " with type 1 gives
        // "600000|1", plus the add/delete flag.
        return record.setAddDellUserStock(req,stockcode.trim()+"|"+stockType,m_nAddDelUserStock,0);
    }
  
    @Override
    public synchronized void getData(Req req) throws Exception{
        @SuppressWarnings("unused")
		int Action=req.action;
        // The response is handed to record.getAddDellUserStock together with this canvas.
        record.getAddDellUserStock(req,this);
    }

  

    @SuppressLint("DrawAllocation")
    @Override
    public synchronized void onDraw(Canvas canvas) {
        m_pGraphics.SetCanvas(canvas);
        clearBody(true);
        int nStr_PriceRange=0;
        int starty=0;
        int startx=0;
        m_nX=3;
        // Keeps a 3 px margin on the right; the industry block is then cut from this limit.
        m_nW=GetBodyWidth()-3;
        setTrendStringStyle();
        m_pGraphics.setColor(m_StockData.getColor_NewPrice());

        // The layout is chosen from the page's stock type field, not from the type in m_StockData.
        if(record.IsOutFundStockType(m_byteStockType)){
        	setGraphicsDefault();
            DrawOutFund(m_pGraphics,0,0);
        }else{
                int w=0;
                // The industry block is drawn only when the industry code is longer than 3
                // characters.
                if(m_StockData.getStock_IndustryCode().length()>3){
                    w=m_imgIndustry.getWidth();
                    m_nW-=w;
                    m_pGraphics.drawImage(m_imgIndustry,m_nW, (GetBodyHeight()-m_imgIndustry.getHeight())/2, Align.CENTER);
                    // The industry hit area runs from the image's left edge to the body's right
                    // edge, over the full height.
                    m_rIndeustryRect=new CRect(m_nW,starty,GetBodyWidth(),GetBodyHeight());
                    m_pGraphics.SetTextSize(record.getHqFont());
                    m_pGraphics.setColor(fontColor);
                    // A name wider than the reference label is drawn right-aligned so that it ends
                    // at the right edge of the block; otherwise it is centred on the block.
                    if(m_pGraphics.stringWidth_pjl(m_StockData.getStock_IndustryName(), record.getHqFont())>m_pGraphics.stringWidth_pjl("板块指数", record.getHqFont())){
                        m_pGraphics.drawString(m_StockData.getStock_IndustryName(), m_nW+w/2+w/2, GetBodyHeight()/2-3-Graphics.GetHeight()/2, Align.RIGHT);
                    }else{
                        m_pGraphics.drawString(m_StockData.getStock_IndustryName(), m_nW+w/2, GetBodyHeight()/2-3-Graphics.GetHeight()/2, Align.CENTER);
                    }
                    m_pGraphics.setColor(m_StockData.getColor_IndustryPriceRange());
                    // The industry price range goes on a second line below the vertical centre.
                    m_pGraphics.drawString(m_StockData.getStock_IndustryPriceRange(), m_nW+w/2, GetBodyHeight()/2+3+Graphics.GetHeight(), Align.CENTER);
                }else{
                    m_rIndeustryRect=null;
                }
                m_pGraphics.SetLineWidth(2f);
                // The last price uses double the quote font so it dominates the header.
                m_pGraphics.SetTextSize(record.getHqFont()*2);
                startx=3;
                starty=3+Graphics.GetHeight();
                m_pGraphics.setColor(m_StockData.getColor_NewPrice());
                m_pGraphics.drawString(m_StockData.getStock_NewPrice(), startx, starty, Align.LEFT);
                // The icon x is the width of the price plus one space, measured at the same
                // doubled font.
                startx=(int)m_pGraphics.stringWidth_pjl(m_StockData.getStock_NewPrice()+" ", record.getHqFont()*2);
                // The icon is centred on half the price baseline and then moved down 9 px.
                m_pGraphics.drawImage(m_imgSelf,startx, starty/2-m_imgSelf.getHeight()/2+9,Align.LEFT);
                // The icon hit area is 3 px wider than the icon on each side.
                m_rSelfStockRect=new CRect(startx-3,3,startx+m_imgSelf.getWidth()+3,3+3+m_imgSelf.getHeight());
                startx+=m_imgSelf.getWidth();
                setTrendStringStyle();
                starty=GetBodyHeight()-(3+Graphics.GetHeight());
                m_pGraphics.setColor(m_StockData.getColor_UpDown());
                m_pGraphics.drawString(m_StockData.getStock_UpDown(), m_nX, starty,Align.LEFT);
                // The width of the change and range texts with two spaces, at the quote font.
                nStr_PriceRange+=Graphics.stringWidth(m_StockData.getStock_UpDown()+m_StockData.getStock_PriceRange()+"  ",record.getHqFont());
                // The grid starts at whichever is further right: the end of the icon or the end of
                // the change/range text.
                if(startx<nStr_PriceRange){
                    startx=nStr_PriceRange;
                }
                m_pGraphics.setColor(m_StockData.getColor_PriceRange());
                // The range is right-aligned so that it ends exactly at startx.
                m_pGraphics.drawString(m_StockData.getStock_PriceRange(), startx-m_pGraphics.stringWidth(m_StockData.getStock_PriceRange()), starty,Align.LEFT);
                m_nX=startx;
            	// The grid fills the space from the chosen start to the right limit left by the
            	// industry block.
            	DrawStock(m_pGraphics,m_nX,m_nW);

                // Tip areas are built only when both hit rectangles exist and tip 1 is enabled.
                if(m_rIndeustryRect!=null&&m_rSelfStockRect!=null){
                    if(record.m_pFeaturesTips[1]){
                        CRect rect[]=new CRect[4];
                        rect[0]=m_rSelfStockRect;
                        // rect[0] and rect[1] are the hit rectangles themselves, so these edits
                        // also change the touch areas until the next draw rebuilds them.
                        rect[0].left-=m_imgSelf.getWidth();
                        rect[1]=m_rIndeustryRect;
                        rect[1].top+=(m_imgIndustry.getHeight()/2);
                        rect[2]=new CRect(record.m_nCanvasWidth/2,m_pBodyRect.bottom+10,0,0);
                        setTrendStringStyle();
                        // Tip anchor: x is 30 px past the price text; y is a third of the way from
                        // the body bottom toward the toolbar, then raised 10 px.
                        rect[3]=new CRect((int)getStringWidth(m_StockData.getStock_NewPrice())+30,m_pBodyRect.bottom+(record.m_nCanvasHeight-m_pBodyRect.bottom-record.getViewGroup(m_pView).m_pToolBarRect.Height())/3,0,0);
                        rect[3].top-=10;
                        record.createFeaturesTipsImage(1,rect,m_pView);
                        record.toShowFeaturesTips(pageData.m_nPageType, 1);
                    }
                }
        }
    }
    private void DrawStock(Graphics g, int startX,int endX){
        int x=startX, y=3;
        int h=GetBodyHeight()/3;
        // One label width is used as the value offset for every label in both columns.
        int lablewidth=g.stringWidth("额:");
        int w=g.stringWidth("额:"+m_StockData.getStock_TransactionAmount());
        int w1=g.stringWidth("高:"+m_StockData.getStock_MaxPrice());
        if(w<w1){
            w=w1;
        }
        w1=g.stringWidth("低:"+m_StockData.getStock_MinPrice());
        if(w<w1){
            w=w1;
        }
        w1=g.stringWidth("开:"+m_StockData.getStock_StartPrice());
        int w2=g.stringWidth("收:"+m_StockData.getStock_YesTodayPrice());
        if(w1<w2){
            w1=w2;
        }
        w2=g.stringWidth("时:"+m_StockData.getStock_Time());
        if(w1<w2){
            w1=w2;
        }
        // Leftover space is split into thirds: one before each column and one left at the right.
        // Example: span 300, w 100, w1 80 gives w2 40, so the columns start at +40 and +180. If
        // the texts are wider than the span, w2 goes negative.
        w2=(endX-startX-w-w1)/3;
        x+=w2;
        g.setColor(fontColor);
        g.drawString("额:", x,y);
        g.setColor(m_StockData.getColor_TransactionAmount());
        g.drawString(m_StockData.getStock_TransactionAmount(), x+lablewidth,y);
        y=h+3;
        g.setColor(fontColor);
        g.drawString("高:", x,y);
        g.setColor(m_StockData.getColor_MaxPrice());
        g.drawString(m_StockData.getStock_MaxPrice(), x+lablewidth,y);
        y=h*2+3;
        g.setColor(fontColor);
        g.drawString("低:", x,y);
        g.setColor(m_StockData.getColor_MinPrice());
        g.drawString(m_StockData.getStock_MinPrice(), x+lablewidth, y);
        // The second column starts one gap after the widest text in the first column.
        x+=w+w2;
        y=3;
        g.setColor(fontColor);
        g.drawString("开:", x,y);
        g.setColor(m_StockData.getColor_StartPrice());
        g.drawString(m_StockData.getStock_StartPrice(), x+lablewidth, y);
        y=h+3;
        g.setColor(fontColor);
        g.drawString("收:", x,y);
        g.setColor(m_StockData.getColor_YesTodayPrice());
        g.drawString(m_StockData.getStock_YesTodayPrice(), x+lablewidth,y);
        y=h*2+3;
        g.setColor(fontColor);
        g.drawString("时:", x,y);
        g.setColor(m_StockData.getColor_Time());
        g.drawString(m_StockData.getStock_Time(), x+lablewidth,y);
    }
    
    protected void DrawZhiShu(Graphics g,  int startX, int endX){
        int x=startX, y=3;
        // The value offset is measured on this label string and then used for all three rows.
        int lablewidth=g.stringWidth("额：");
        int h=GetBodyHeight()/3;
        int w=g.stringWidth("额:"+m_StockData.getStock_TransactionAmount());
        int w1=g.stringWidth("高:"+m_StockData.getStock_MaxPrice());
        if(w<w1){
            w=w1;
        }
        w1=g.stringWidth("低:"+m_StockData.getStock_MinPrice());
        if(w<w1){
            w=w1;
        }

        // The single column is centred when it fits: span 200 with w 120 starts at startX+40;
        // otherwise it stays at startX.
        if(endX-startX>w){
            x+=(endX-startX-w)/2;
        }
        g.setColor(fontColor);
        g.drawString("额:", x,y);
        g.setColor(m_StockData.getColor_TransactionAmount());
        g.drawString(m_StockData.getStock_TransactionAmount(), x+lablewidth,y);
        y=h+3;
        g.setColor(fontColor);
        g.drawString("高:", x,y);
        g.setColor(m_StockData.getColor_MaxPrice());
        g.drawString(m_StockData.getStock_MaxPrice(), x+lablewidth,y);
        y=h*2+3;
        g.setColor(fontColor);
        g.drawString("低:", x,y);
        g.setColor(m_StockData.getColor_MinPrice());
        g.drawString(m_StockData.getStock_MinPrice(), x+lablewidth, y);
    }

    protected void DrawQHWP(Graphics g,  int startX, int endX){
        int lablewidth=g.stringWidth("现手：");
        int x=startX, y=3;
        int h=GetBodyHeight()/3;
        int w=g.stringWidth("卖一:"+m_StockData.getStock_Sell1());
        int w1=g.stringWidth("买一:"+m_StockData.getStock_Buy1());
        if(w<w1){
            w=w1;
        }
        w1=g.stringWidth("现手:"+m_StockData.getStock_NowVolume());
        if(w<w1){
            w=w1;
        }
        w1=g.stringWidth(m_StockData.getStock_Sell1Vol());
        int w2=g.stringWidth(m_StockData.getStock_Buy1Vol());
        if(w1<w2){
            w1=w2;
        }
        // When both text columns fit in half the span, the labels are moved so that the label
        // column ends at the midpoint.
        if(w<(endX-startX)/2&&w1<(endX-startX)/2){
            x=startX+(endX-startX)/2-w;
            int valueX=startX+(endX-startX)/2;
        }else{
            int valueX=x+(w+g.stringWidth("  "));
        }
        g.setColor(fontColor);
        g.drawString("卖一:", x,y);
        g.setColor(m_StockData.getColor_Sell1());
        g.drawString(m_StockData.getStock_Sell1(), x+lablewidth,y);

        y=h+3;
        g.setColor(fontColor);
        g.drawString("买一:", x,y);
        g.setColor(m_StockData.getColor_Buy1());
        g.drawString(m_StockData.getStock_Buy1(), x+lablewidth,y);

        y=h*2+3;
        g.setColor(fontColor);
        g.drawString("现手:", x,y);
        // The current-volume value uses a fixed colour instead of one taken from the record.
        g.setColor(-22016);
        g.drawString(m_StockData.getStock_NowVolume(), x+lablewidth, y);
        // The volume column starts 9 px past the wider of the sell and buy values.
        x=x+lablewidth+(Math.max(g.stringWidth(m_StockData.getStock_Sell1()),g.stringWidth(m_StockData.getStock_Buy1())))+9;
        y=3;
        // The volumes are drawn in the colour last set above for the current-volume value.
        g.drawString(m_StockData.getStock_Sell1Vol(), x, y);
        y=h+3;
        g.drawString(m_StockData.getStock_Buy1Vol(), x, y);
    }
    
    private void DrawOutFund(Graphics g,int startX,int endX){
        boolean bHuoBi=record.IsHuoBiOutFundStockType(m_byteStockType);
        // Values start 6 px past the widest label, which is used for every row.
        int lablewidth=g.stringWidth("基金名称")+6;
        int x=3;
        int y=0;
        int fontheight=getFontHeight();
        if(bHuoBi){
            // Money-market funds show only the name on the left, centred vertically.
            y=GetBodyHeight()/2-fontheight/2;
            g.setColor(fontColor);
            g.drawString("基金名称", x, y);
            g.setColor(-22016);
            int w=(int) getStringWidth(m_StockData.getStock_Name(), record.getMainFont());
            // A name wider than the left half is split at half its character count, e.g. 5
            // characters become 2 and 3, and drawn as two lines above and below the row.
            if(w>GetBodyWidth()/2-(x+lablewidth)){
                int nPos=m_StockData.getStock_Name().length()/2;
                String name[]={m_StockData.getStock_Name().substring(0, nPos),m_StockData.getStock_Name().substring(nPos,m_StockData.getStock_Name().length())};
                g.drawString(name[0], x+lablewidth, y-fontheight/2);
                g.drawString(name[1], x+lablewidth, y+fontheight/2);
            }else{
                g.drawString(m_StockData.getStock_Name(), x+lablewidth, y);
            }
            // The right half of the body holds the two yield rows.
            x+=GetBodyWidth()/2;
            // Rows sit at (H/2-fh)/2 and then a further (H-fh)/2 down; with H 80 and fh 20 that
            // gives 20 and 50.
            y=(GetBodyHeight()/2-fontheight)/2;
            g.setColor(fontColor);
            g.drawString("万份收益", x, y);
            g.setColor(fontColor);
            g.drawString(m_StockData.getStock_wfsy(), x+lablewidth, y);
            y+=(GetBodyHeight()-fontheight)/2;
            g.setColor(fontColor);
            g.drawString("七日年化", x, y);          
            g.setColor(-22016);
            g.drawString(m_StockData.getStock_7rnhsy(), x+lablewidth, y);
        }else{
            y=(GetBodyHeight()/2-fontheight)/2;
            g.setColor(fontColor);
            g.drawString("基金名称", x, y);
            g.setColor(-22016);
            int w=(int) getStringWidth(m_StockData.getStock_Name(), record.getMainFont());
            if(w>GetBodyWidth()/2-(x+lablewidth)){
                int nPos=m_StockData.getStock_Name().length()/2;
                String name[]={m_StockData.getStock_Name().substring(0, nPos),m_StockData.getStock_Name().substring(nPos,m_StockData.getStock_Name().length())};
                g.drawString(name[0], x+lablewidth, y-fontheight/2);
                g.drawString(name[1], x+lablewidth, y+fontheight/2);
            }else{
                g.drawString(m_StockData.getStock_Name(), x+lablewidth, y);
            }
            y+=(GetBodyHeight()-fontheight)/2;
            g.setColor(fontColor);
            g.drawString("基金净值", x, y);
            g.setColor(m_StockData.getColor_NewPrice());
            g.drawString(m_StockData.getStock_NewPrice(), x+lablewidth, y);
             x+=GetBodyWidth()/2;
            y=(GetBodyHeight()/2-fontheight)/2;
            g.setColor(fontColor);
            g.drawString("周涨幅", x, y);
            g.setColor(m_StockData.getColor_Stock_weekupflow());
            // The right column's values use three quarters of the label offset, since its labels
            // are shorter.
            g.drawString(m_StockData.getStock_weekupflow(), x+lablewidth*3/4, y);
            
            y+=(GetBodyHeight()-fontheight)/2;
            g.setColor(fontColor);
            g.drawString("月涨幅", x, y);          
            g.setColor(m_StockData.getColor_Stock_monthupflow());
            g.drawString(m_StockData.getStock_monthupflow(), x+lablewidth*3/4, y);
        }

        // The icon is placed 6 px from the right edge and centred vertically.
        m_pGraphics.drawImage(m_imgSelf,GetBodyWidth()-6-m_imgSelf.getWidth(), GetBodyHeight()/2-m_imgSelf.getHeight()/2,Align.LEFT);
        // The fund-layout hit area runs from the icon's left edge to the body's right edge, over
        // the full height.
        m_rSelfStockRect=new CRect(GetBodyWidth()-6-m_imgSelf.getWidth(),0,GetBodyWidth(),GetBodyHeight());
    }
}
