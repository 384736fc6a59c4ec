/*
 * Shows a task card that only reports and navigates. bindData picks the button text and right-side
 * image from the login state and taskInfo.finished, then pushes them to the view. doTask handles a
 * finished task by reporting a click and toasting; otherwise it may send a task report and then
 * jumps. isFinished mirrors taskInfo.finished and is false when the data or taskInfo is missing.
 */
package com.youku.tv.usercenter.usertask.impl;

import android.text.Html;
import android.text.TextUtils;

import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.tv.usercenter.usertask.IUserTask;
import com.youku.tv.usercenter.usertask.IUserTaskView;
import com.youku.tv.usercenter.usertask.UserTaskManager;
import com.youku.tv.usercenter.usertask.data.UserTaskData;

/**
 * 仅做上报和跳转的任务
 * 
 * 1. 未登录状态，用首登的按钮
 * 2. 已登录状态 完成用完成的按钮  未完成用首登的按钮
 *   已完成上报点击并提示，未完成上报+跳转
 *
 */
public class SimpleUserTask implements IUserTask {

	public String         TOAST_REVERSE ="Bingo～任务已完成啦";
	
	/**
	 * 用户任务数据
	 */
	public UserTaskData mUserTaskData;
	
    public IUserTaskView mUserTaskView;

	/**
	 * Both arguments are stored as given; later methods check the data for null but call the view
	 * without a check.
	 */
	public SimpleUserTask(UserTaskData mUserTaskData,IUserTaskView mUserTaskView) {
		super();
		this.mUserTaskData = mUserTaskData;
		this.mUserTaskView = mUserTaskView;
	}

	@Override
	public void bindData() {
		// With no data the view is left untouched, so it keeps whatever it showed before.
		if( mUserTaskData == null ) return; 
		mUserTaskView.showSign(false);
		mUserTaskView.setTitle(mUserTaskData.title);
		mUserTaskView.setSubTitle(Html.fromHtml(mUserTaskData.subtitle));
		
		String btn  = null;
		String imgUrl =null;
		
		  // Only a logged-in user whose taskInfo says finished gets button2; every other case
		  // falls back to button1 and img1.
		  if(AccountProxy.getProxy().isLogin()){  //如果已经登录，判断当前的任务状态
		    	if(mUserTaskData.taskInfo!=null){  //如果taskinfo有数据，按照taskinfo的状态判断
		    		//用户任务是否完成
		    		if( mUserTaskData.taskInfo.finished){
		    			btn      = mUserTaskData.button2;
		    			imgUrl =mUserTaskData.img2;
		    			// An empty img2 falls back to img1, e.g. img2 "" and img1 "a.png" gives
		    			// "a.png".
		    			imgUrl = !TextUtils.isEmpty(imgUrl) ? imgUrl : mUserTaskData.img1;
		    		}else{
		    			btn      = mUserTaskData.button1;
		    			imgUrl =mUserTaskData.img1;
		    		}
		    		
		    	}else{                                   // 如果taskinfo无数据，第一个按钮
		    		btn      = mUserTaskData.button1;
		    		imgUrl =mUserTaskData.img1;
		    	}
		    }else{ //如果未登录，第一个按钮
		    	btn      = mUserTaskData.button1;
		    	imgUrl =mUserTaskData.img1;

		    }
		  	
		  	// Layout params are reset from the new button text before that text is set on the
		  	// button.
		  	mUserTaskView.resetButonLayoutParams(btn);
			mUserTaskView.setRightUrl(imgUrl);
			mUserTaskView.setButton(btn);		
	}


	
	@Override
	public void doTask() {
		//需要先判断任务以及完成还是未完成
		if(mUserTaskData!=null && mUserTaskData.taskInfo!=null){
			// A finished task never reports the task again or jumps; it only reports the click and
			// shows the toast.
			if( mUserTaskData.taskInfo.finished){
				mUserTaskView.reportClick();
				//做一个toast
				 mUserTaskView.showToast(TOAST_REVERSE);
			}else{
				//task 监听上报	
				if(!TextUtils.isEmpty(mUserTaskData.report) && !TextUtils.equals(mUserTaskData.report, "0")){ //直接首登任务上报
				 doTaskReporter();  
				}
				//跳转
				mUserTaskView.jumpToUrl();	
			}
			
		}
		
	}
	
	/** 上报 */
	private void doTaskReporter(){
		// Logged-out users send no report, and doTask still jumps afterwards.
		if(!AccountProxy.getProxy().isLogin()){
			return;
		}
		// Passing a null listener means the report result is ignored here.
		UserTaskManager.getInstance().sendUserTaskReport(mUserTaskData, null);
	}
	@Override
	public void unbind() {

	}

	@Override
	public boolean isFinished() {
		boolean finished = false;
		if(mUserTaskData!=null && mUserTaskData.taskInfo!=null){
			if( mUserTaskData.taskInfo.finished){
				finished = true;
				
			}else{
				finished = false;
			}			
		}else{
			finished = false;
		}
		return finished;
	}

}
