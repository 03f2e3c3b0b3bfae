/*
 * Builds a themed dialog whose title, message or custom content view, and two optional buttons are
 * collected by the nested Builder and applied to an inflated layout in one pass. The layout, style
 * and view ids are obtained by passing resource names to Pub helpers, so the dialog depends on
 * those named resources existing. Callers chain the setters, then call create(), which builds the
 * dialog and keeps it in the builder. show() only displays the dialog that create() made.
 */
package com.zalravel.android.simple.tool.dlg;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.android.simple.app.Pub;

/*
 * 自定义Dialog
 */
public class TztCustomDialog extends Dialog  
{

    public TztCustomDialog(Context context) {
		super(context);
	}

	public TztCustomDialog(Context context, int theme) {
        super(context, theme);
    }

    protected TztCustomDialog(Context context, boolean cancelable,
            OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	/**
	 * Fluent builder: every setter stores its value and returns this, and nothing touches a view
	 * until create() runs. The int overloads read text from the Context's resources at call time,
	 * so a later setter of the same kind overwrites an earlier one whichever overload was used.
	 */
	public static class Builder
     {
         private Context _pContext;
         private String _sTitle;
         private String _sMessage;
         private String _sPositiveButtonText;
         private String _sNegativeButtonText;
         DialogInterface.OnClickListener _ClkPositiveButtonClickListener;
         DialogInterface.OnClickListener _ClkNegativeButtonClickListener;
         private View _pParentView;
         
         /**
          * Holds the dialog made by the latest create(); null until then, so show() cannot display
          * anything before create().
          */
         TztCustomDialog pCustomDialog;

         public Builder(Context context)
         {
             _pContext = context;
         }

         /**
          * 设置消息
          * @param strMsg
          */
         public Builder setMessage(String strMsg)
         {
             _sMessage = strMsg;
             return this;
         }

         /**
          * 设置消息
          * @param nMsg
          */
         public Builder setMessage(int nMsg)
         {
             // getText returns a CharSequence, and the cast works only for plain text; a styled
             // resource yields a non-String value and the cast throws ClassCastException. The same
             // holds for the other int overloads.
             _sMessage = (String) _pContext.getText(nMsg);
             return this;
         }

         /**
          * 设置标题
          * @param strTitle
          */
         public Builder setTitle(String strTitle)
         {
             _sTitle = strTitle;
             return this;
         }

         /**
          * 设置标题
          * @param nTitle
          */
         public Builder setTitle(int nTitle)
         {
             _sTitle = (String) _pContext.getText(nTitle);
             return this;
         }

         /**
          * 设置自定义View
          * @param v
          */
         public Builder setContentView(View v)
         {
             // Used only when no message is set: create() prefers the message and then leaves this
             // view out.
             _pParentView = v;
             return this;
         }

         /**
          * 设置确定事件
          * @param sPositiveButtonText
          * @param listener
          */
         public Builder setPositiveButton(String sPositiveButtonText,
                 DialogInterface.OnClickListener listener)
         {
             // A null text hides this button in create(). A non-null text with a null listener
             // shows the button, but clicking it runs no handler.
             _sPositiveButtonText = sPositiveButtonText;
             _ClkPositiveButtonClickListener = listener;
             return this;
         }

         /**
          * 设置确定事件
          * @param nPositiveButtonText
          * @param listener
          */
         public Builder setPositiveButton(int nPositiveButtonText,
                 DialogInterface.OnClickListener listener)
         {
             _sPositiveButtonText = (String) _pContext
                     .getText(nPositiveButtonText);
             _ClkPositiveButtonClickListener = listener;
             return this;
         }

         /**
          * 设置取消事件
          * @param sNegativeButtonText
          * @param listener
          */
         public Builder setNegativeButton(String sNegativeButtonText,
                 DialogInterface.OnClickListener listener)
         {
             _sNegativeButtonText = sNegativeButtonText;
             _ClkNegativeButtonClickListener = listener;
             return this;
         }

         /**
          * 设置取消事件
          * @param nNegativeButtonText
          * @param listener
          */
         public Builder setNegativeButton(int nNegativeButtonText,
                 DialogInterface.OnClickListener listener)
         {
             _sNegativeButtonText = (String) _pContext
                     .getText(nNegativeButtonText);
             _ClkNegativeButtonClickListener = listener;
             return this;
         }


         /**
          * Steps, in order: inflate the layout with the custom style, set the title, configure
          * each button, fill the content area, then install the view and return the dialog. A null
          * title reaches TextView.setText, which shows empty text.
          */
         public TztCustomDialog create()
         {
             View vParentView;
             LayoutInflater inflater = (LayoutInflater) _pContext
                     .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
             // instantiate the dialog with the custom Theme
             pCustomDialog = new TztCustomDialog(_pContext, Pub.getStyleID(_pContext, "tzt_customdialog"));
             vParentView = inflater.inflate(Pub.getLayoutID(_pContext, "tzt_widgetdialoglayout"), null);
             pCustomDialog.addContentView(vParentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                     ViewGroup.LayoutParams.WRAP_CONTENT));
             ((TextView) vParentView.findViewById(Pub.getViewID(_pContext, "tztwidgetdlg_title"))).setText(_sTitle);
             
             // Only a button whose text was set stays visible; otherwise it is removed from layout
             // with GONE, so a dialog with no buttons has no button row space taken by them.
             if (_sPositiveButtonText != null)
             {
                 ((Button) vParentView.findViewById(Pub.getViewID(_pContext, "tztwidgetdlg_positiveButton"))).setText(_sPositiveButtonText);
                 if (_ClkPositiveButtonClickListener != null)
                 {
                     ((Button) vParentView.findViewById(Pub.getViewID(_pContext, "tztwidgetdlg_positiveButton")))
                             .setOnClickListener(new View.OnClickListener()
                             {
                                 @Override
                                 public void onClick(View v)
                                 {
                                     // The listener gets the dialog held in pCustomDialog and
                                     // BUTTON_POSITIVE, matching the DialogInterface contract, so
                                     // the caller can dismiss it from the callback. Clicking does
                                     // not dismiss the dialog by itself.
                                     _ClkPositiveButtonClickListener.onClick(
                                             pCustomDialog,
                                             DialogInterface.BUTTON_POSITIVE);
                                 }
                             });
                 }
             }
             else
             {
            	 vParentView.findViewById(Pub.getViewID(_pContext, "tztwidgetdlg_positiveButton")).setVisibility(View.GONE);
             }
             if (_sNegativeButtonText != null)
             {
                 ((Button) vParentView.findViewById(Pub.getViewID(_pContext, "tztwidgetdlg_negativeButton"))).setText(_sNegativeButtonText);
                 if (_ClkNegativeButtonClickListener != null)
                 {
                     ((Button) vParentView.findViewById(Pub.getViewID(_pContext, "tztwidgetdlg_negativeButton")))
                             .setOnClickListener(new View.OnClickListener()
                             {
                                 @Override
                                 public void onClick(View v)
                                 {
                                     // The negative handler follows the same rule and receives
                                     // BUTTON_NEGATIVE.
                                     _ClkNegativeButtonClickListener.onClick(
                                             pCustomDialog,
                                             DialogInterface.BUTTON_NEGATIVE);
                                 }
                             });
                 }
             }
             else
             {
            	 vParentView.findViewById(Pub.getViewID(_pContext, "tztwidgetdlg_negativeButton")).setVisibility(View.GONE);
             }
             // The message wins over a custom view: if both are set, only the message appears. If
             // neither is set, the layout's own content area stays as inflated.
             if (_sMessage != null)
             {
            	 ((TextView) vParentView.findViewById(Pub.getViewID(_pContext, "tztwidgetdlg_message"))).setText(_sMessage);
             }
             else if (_pParentView != null)
             {
                 ((LinearLayout) vParentView.findViewById(Pub.getViewID(_pContext, "tztwidgetdlg_contentlayout"))).removeAllViews();
                 // An Android View may have only one parent, and addView would throw if it still
                 // had one. Detaching it first lets the same view be reused across several
                 // dialogs.
                 if (_pParentView.getParent() instanceof ViewGroup)
                     ((ViewGroup) _pParentView.getParent()).removeView(_pParentView);
                 ((LinearLayout) vParentView.findViewById(Pub.getViewID(_pContext, "tztwidgetdlg_contentlayout"))).addView(_pParentView,
                         new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                 ViewGroup.LayoutParams.WRAP_CONTENT));
             }
             // The inflated root becomes the dialog's content, so the configured title, buttons
             // and body are what the dialog shows.
             pCustomDialog.setContentView(vParentView);
             return pCustomDialog;
         }

         public void show()
         {
             // Does nothing when create() has not run yet.
             if(pCustomDialog != null)
                 pCustomDialog.show();
         }
     }
}
