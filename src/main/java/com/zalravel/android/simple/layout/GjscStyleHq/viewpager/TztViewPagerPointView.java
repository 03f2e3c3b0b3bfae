/*
 * Draws a row of indicator images, one per page-type number in _AyViewTypeList, and highlights the
 * selected one. showView creates the images once the type list is set; setSelection then swaps
 * each child's drawable using that same list by index. Drawables are looked up by name from the
 * page type, with generic point images as the fallback when no type-specific one is found.
 */
package com.zalravel.android.simple.layout.GjscStyleHq.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalravel.android.simple.app.Pub;
import com.zalravel.android.simple.app.Rc;

import java.util.LinkedList;

public class TztViewPagerPointView extends LinearLayout
{
    /**
     * Index i here must match child i of this layout; setSelection relies on that.
     */
    private LinkedList<Integer> _AyViewTypeList = new LinkedList<Integer>();

    public TztViewPagerPointView( Context context )
    {
        super( context );
        setOrientation( LinearLayout.HORIZONTAL );
    }

    public TztViewPagerPointView( Context context, AttributeSet attrs )
    {
        super( context, attrs );
        setOrientation( LinearLayout.HORIZONTAL );
    }

    /**
     * @说明 设置View类型列表<br>
     * @参数  ayViewTypeList 类型视图列表<br>
     */
    public void setViewTypeList( LinkedList<Integer> ayViewTypeList )
    {
        _AyViewTypeList = ayViewTypeList;
    }
    /**
     * @说明 获取View类型列表<br>
     * @参数 return LinkedList<Integer> 类型视图列表<br>
     */
    public LinkedList<Integer> getViewTypeList()
    {
        return _AyViewTypeList;
    }

    /**
     * @说明 显示点样式<br>
     */
    public void showView()
    {
        // Each call appends images without removing existing ones; a null or empty list adds
        // nothing.
        if ( _AyViewTypeList != null && _AyViewTypeList.size() > 0 )
        {
            for ( int i = 0; i < _AyViewTypeList.size(); i++ )
            {
            	int nPageType = _AyViewTypeList.get(i);
            	// A positive id is treated as found; otherwise the generic normal point image is
            	// used.
            	int nDrawableID = Pub.getDrawabelID(getContext(), "tzt_hqviewflow_" + nPageType );

                ImageView imageView = new ImageView( getContext() );
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
                // Every image except the last gets a 3 dp right margin, so gaps appear only
                // between points.
                if ( i != _AyViewTypeList.size() - 1 )
                {
                    layoutParams.rightMargin = Rc.GetIns().Dip2Pix( 3 );
                }
                imageView.setLayoutParams( layoutParams );
                if ( nDrawableID > 0 )
                {
                    imageView.setImageResource( nDrawableID );
                }
                else
                {
                    imageView.setImageResource( Pub.getDrawabelID( getContext(), "tztviewpagerpoint_normal" ) );
                }
                addView( imageView );
            }
        }
    }

    /**
     * @说明 设置当前点坐标<br>
     * @参数 nPosition 所在位置<br>
     */
    public void setSelection( int nPosition )
    {
        // Loops over the child count and reads the type list by the same index, so the list must
        // be at least as long as the number of children.
        int nCount = getChildCount();
        for ( int i = 0; i < nCount; i++ )
        {
        	int nPageType = _AyViewTypeList.get(i);
        	int nDrawableID = Pub.getDrawabelID(getContext(), "tzt_hqviewflow_" + nPageType );
        	int nDrawableSelID = Pub.getDrawabelID(getContext(), "tzt_hqviewflow_" + nPageType + "_sel" );
        	
        	ImageView imageView = ( ImageView )getChildAt( i );
			// With a type-specific "_sel" image the selected point uses it; if only the plain type
			// image exists, the selected point shows that unchanged image. The generic focused and
			// normal images are used only when no type-specific image exists.
			if( i == nPosition && nDrawableSelID > 0 ){
				imageView.setImageResource( nDrawableSelID );
			} else if ( nDrawableID > 0 ){
            	imageView.setImageResource( nDrawableID );
            } else {
                if ( i == nPosition )
                {
					imageView.setImageResource(Pub.getDrawabelID(getContext(), "tztviewpagerpoint_focused"));
                }
                else
                {
                    imageView.setImageResource(Pub.getDrawabelID(getContext(), "tztviewpagerpoint_normal"));
                }
            }
        }
    }
}
