/*
 * Dialog with no title and a transparent window background, holding a vertical column of five
 * buttons: white player, black player, help, about and exit. Each button's listener gets this
 * dialog and reaches the game through the game field set from the constructor argument. Sizes for
 * the buttons, the text and the window all come from ScreenLayout.toastLayout.
 */
package com.evnevan.chesstenv2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SubMenuDialog extends Dialog {

	 public SubMenuDialog(Context context, GameEventListener game) {
	      super(context);
	      this.game = game;
	      // requestWindowFeature must run before setContentView, which buildLayout calls, or
	      // Android throws at runtime.
	      requestWindowFeature(Window.FEATURE_NO_TITLE);
	      buildLayout(context);

	      // With the window background transparent, only the layout's own background drawable is
	      // visible.
	      getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	  }
	    
	   private void buildLayout(Context context){
	  	 RelativeLayout layout = new RelativeLayout(context);
	  	 RelativeLayout.LayoutParams params=  new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	  	 layout.setLayoutParams(params);
	  	 layout.setBackgroundResource(R.drawable.submenubackground);
	  	 // The menu background is drawn at alpha 200 of 255, so it is slightly see-through.
	  	 layout.getBackground().setAlpha(200);

	  	 LinearLayout menuView = new LinearLayout(context);
	  	 params=  new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	  	 // Centres the button column inside the outer relative layout.
	  	 params.addRule(RelativeLayout.CENTER_IN_PARENT);
	  	 menuView.setLayoutParams(params);
	  	 menuView.setOrientation(LinearLayout.VERTICAL);
	  	 layout.addView(menuView);
	  	 
	  	 
	  	  // A single params object is shared by all five buttons, so changing it changes every
	  	  // button; its size comes from the toast layout's button width and height.
	  	  LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
	  			 ScreenLayout.toastLayout.buttonWidth,
	  			 ScreenLayout.toastLayout.buttonHeight);
	  	 lparams.width = ScreenLayout.toastLayout.buttonWidth;
	  	 lparams.height = ScreenLayout.toastLayout.buttonHeight;
	  	 lparams.weight = 1;

	  	 
		 Button menuItem1 = new Button(context);
	     // Gravity is set on the shared params object, so it also applies to the four buttons
	     // added after this one.
	     lparams.gravity = Gravity.CENTER;
	     menuItem1.setLayoutParams(lparams);
	     menuItem1.setText(R.string.whiteChess);
	     // COMPLEX_UNIT_PX uses messageTextSize as raw pixels, with no density scaling applied.
	     menuItem1.setTextSize(TypedValue.COMPLEX_UNIT_PX,ScreenLayout.toastLayout.messageTextSize);
	     menuView.addView(menuItem1);
	     menuItem1.setOnClickListener(new WhiteSettingListener(this));

	     
		 Button menuItem2 = new Button(context);
	     menuItem2.setLayoutParams(lparams);
	     menuItem2.setText(R.string.blackChess);
	     menuItem2.setTextSize(TypedValue.COMPLEX_UNIT_PX,ScreenLayout.toastLayout.messageTextSize);
	     menuView.addView(menuItem2);
	     menuItem2.setOnClickListener(new BlackSettingListener(this));

	     
		 Button menuItem3 = new Button(context);
	     menuItem3.setLayoutParams(lparams);
	     menuItem3.setText(R.string.help);
	     menuItem3.setTextSize(TypedValue.COMPLEX_UNIT_PX,ScreenLayout.toastLayout.messageTextSize);
	     menuView.addView(menuItem3);
	     menuItem3.setOnClickListener(new HelpListener(this));

	     
		 Button menuItem4 = new Button(context);
	     menuItem4.setLayoutParams(lparams);
	     menuItem4.setText(R.string.about);
	     menuItem4.setTextSize(TypedValue.COMPLEX_UNIT_PX,ScreenLayout.toastLayout.messageTextSize);
	     menuView.addView(menuItem4);
	     menuItem4.setOnClickListener(new AboutListener(this));

	     
		 Button menuItem5 = new Button(context);
	     menuItem5.setLayoutParams(lparams);
	     menuItem5.setText(R.string.exit);
	     menuItem5.setTextSize(TypedValue.COMPLEX_UNIT_PX,ScreenLayout.toastLayout.messageTextSize);
	     menuView.addView(menuItem5);
	     menuItem5.setOnClickListener(new ExitListener(this));

	     // The finished layout, with all five listeners bound, becomes the dialog content.
	     this.setContentView(layout);

	   }

	   /**
	    * Copies the current window attributes and overrides only width and height with the toast
	    * layout's message size. These are applied after super.show, so they act on the window as
	    * shown.
	    */
	   public void show() {
	      WindowManager.LayoutParams params = new WindowManager.LayoutParams();
	      params.copyFrom(this.getWindow().getAttributes());
	      params.width = ScreenLayout.toastLayout.messageWidth;
	      params.height = ScreenLayout.toastLayout.messageHeight;
	      super.show();
	      this.getWindow().setAttributes(params);
	  }


	 GameEventListener game;

}
