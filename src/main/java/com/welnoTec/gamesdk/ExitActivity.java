/*
 * Handles a request to exit the game in one of two ways, chosen by the static exit method. If the
 * "cof" preferences hold no image URL, it shows a system confirm dialog. Otherwise it starts this
 * activity, which shows that image and a button opening the stored android_link. Both paths end in
 * exitOption, which calls OtherManager.exitGameNormal and then notifies the listener held in the
 * static callback. exit must therefore run first, so that the listener is in place.
 */
package com.welnoTec.gamesdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnoTec.gamesdk.drawableCache.ImageLoader;
import com.welnoTec.gamesdk.entity.Size;
import com.welnoTec.gamesdk.interfa.IExitEventsListener;
import com.welnoTec.gamesdk.manager.OtherManager;
import com.welnoTec.gamesdk.util.LayoutUtil;
import com.welnoTec.gamesdk.util.RHelper;
import com.welnoTec.gamesdk.util.ScreenSetting;
import com.welnoTec.gamesdk.view.ExitLayoutModel;

/**
 * （全平台）退出页面
 */
public class ExitActivity extends BaseActivity {
	
	/**
	 * Static so that the activity instance started by exit can reach the listener passed to exit.
	 * Each exit call overwrites it, and nothing in this class clears it.
	 */
	static IExitEventsListener callback;//退出回调
	Context context = this;
	String image_url;//图片地址
	String android_link;
    RelativeLayout rl_exit;
    TextView exit_title;
    View exit_horizontal_line;
    ImageLoader imageLoader;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		setupView();
	}

	/**
	 * Must run before setupView, which reads imageLoader, image_url and android_link.
	 */
	private void init() {
        imageLoader =new ImageLoader(context);
		SharedPreferences sp = getSharedPreferences("cof", Context.MODE_PRIVATE);
		image_url = sp.getString("image", "");
		android_link = sp.getString("android_link", "");
		ScreenSetting.init(context);
	}
	private void setupView(){
        setContentView(findLayoutIdByName("pgame_sdk_layout_exit_activity"));
        rl_exit = findViewByName("rl_exit");
	    DisplayMetrics metrics = getResources().getDisplayMetrics();
	    ExitLayoutModel exitLayoutModel = new ExitLayoutModel(this,rl_exit,metrics);
	    exit_title = exitLayoutModel.exit_title;
	    ImageView iv_content = exitLayoutModel.iv_content;
		exit_horizontal_line = exitLayoutModel.exit_horizontal_line;
	    Button btn_exit_to_go = exitLayoutModel.btn_exit_to_go;
	    Button btn_exit_to_confirm = exitLayoutModel.btn_exit_to_confirm;
	    LayoutUtil.resetTextByRelativeParent(exit_title, context, new Size(0,0,10,0,0,10), 30, metrics);
	    imageLoader.DisplayImage(image_url,iv_content);
	    btn_exit_to_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			  	// The screen is finished first, and then the exit logic and the listener callback
			  	// run.
			  	ExitActivity.this.finish();
				ExitActivity.exitOption(context);
			}
		});
	    btn_exit_to_go.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A missing or empty link makes this button do nothing.
				if(android_link == null || "".equals(android_link))
					return;
				visitAdvertOption();
			}
		});
	}
	
	/**
	 * 
	 * <b>Description: <b>静态方法进行退出游戏的逻辑处理分支。
	 * @param context 界面上下文环境
	 * @param listener 退出好的回调
	 */
	public static void exit(Context context , IExitEventsListener listener) {
		callback = listener;
		SharedPreferences sp = context.getSharedPreferences("cof", Context.MODE_PRIVATE);
		String image_url = sp.getString("image", "");
		// With no image configured, the plain dialog is shown and the activity is never started.
		// With an image, the fuller exit screen opens instead.
		if(image_url == null || "".equals(image_url)){
			showSystemDialog(context, listener);
			return;
		}else{
			context.startActivity(new Intent(context,ExitActivity.class));
		}

	}
	
	private  void visitAdvertOption(){
		// Opens the link with an ACTION_VIEW intent in the browsable category, typed as text/html.
		// If no app can handle it, startActivity throws ActivityNotFoundException, and this method
		// does not catch it.
		Uri uri = Uri.parse(android_link);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		intent.setDataAndType(uri, "text/html");
		startActivity(intent);
	}
	
	private static void showSystemDialog(final Context context,final  IExitEventsListener listener ) {
		// Confirm (确定) is wired to the negative button and calls exitOption. Cancel (取消) sits on
		// the positive button with no listener, so it only dismisses the dialog.
		new AlertDialog.Builder(context).setTitle("")
		.setMessage(RHelper.getStringResIDByName(context, "pgame_sdk_text_exit_game"))
		.setNegativeButton("确定" ,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				exitOption(context);
			}
		}).setPositiveButton("取消", null).show();
	}
	/**
	 * 
	 * <b>Description: <b>退出游戏
	 * @param context 上下文环境
	 */
	private static void exitOption(Context context){
		// Exit handling runs first. The listener is notified afterwards, and only if one was
		// registered through exit.
		OtherManager.exitGameNormal(context);
		if(callback != null){
			callback.onExitEventDispatch();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
}
