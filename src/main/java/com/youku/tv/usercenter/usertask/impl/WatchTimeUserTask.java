/*
 * Drives a watch-time task card whose finished state splits into a reward still to claim
 * (userState 2) and any other finished state. bindData chooses among button1/2/3 and img1/2/3 from
 * login state, taskInfo.finished and userState, then updates the view. doTask asks UserTaskManager
 * for the reward and, only on success, toasts and refreshes the view. For other finished states it
 * reports a click and toasts, and an unfinished task only jumps to its URL without sending a task
 * report.
 */
package com.youku.tv.usercenter.usertask.impl;

import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import app.tv.home.FlyPigeonManager;

import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.usercenter.usertask.IUserTask;
import com.youku.tv.usercenter.usertask.IUserTaskView;
import com.youku.tv.usercenter.usertask.UserTaskManager;
import com.youku.tv.usercenter.usertask.data.UserTaskData;

/**
 * 
 * 观看时长任务，完成后领取奖励
 *  
 *
 */
public class WatchTimeUserTask implements IUserTask {
	   /**
	    * Tag for the debug logs, which are written only when DebugConfig.DEBUG is set.
	    */
	   public  static  String TAG = "WatchTimeUserTask" ;
	
	   /**
	    * Default toast, also used for a successful reward claim when toast2 is empty.
	    */
	   public String         TOAST_REVERSE ="Bingo～任务已完成啦";
	
	/**
	 * 用户任务数据
	 */
	public UserTaskData mUserTaskData;
	
    public IUserTaskView mUserTaskView;
    
    public WatchTimeUserTask(UserTaskData mUserTaskData,IUserTaskView mUserTaskView) {
		super();
		this.mUserTaskData = mUserTaskData;
		this.mUserTaskView = mUserTaskView;
	}

	@Override
	public void bindData() {
		if( mUserTaskData == null ) return; 
		mUserTaskView.showSign(false);
		mUserTaskView.setTitle(mUserTaskData.title);
		mUserTaskView.setSubTitle(Html.fromHtml(mUserTaskData.subtitle));
		
		String btn  = null;
		String imgUrl =null;
		
        if(AccountProxy.getProxy().isLogin()){  //如果已经登录
        	if(mUserTaskData.taskInfo!=null){  //如果taskinfo有数据，按照taskinfo的状态判断	    			
    			if(DebugConfig.DEBUG)Log.d(TAG,"mUserTaskData.taskInfo.finished="+mUserTaskData.taskInfo.finished );
    			if(mUserTaskData.taskInfo.finished){
    				if(DebugConfig.DEBUG)Log.d(TAG,"mUserTaskData.taskInfo.userState="+mUserTaskData.taskInfo.userState );
    				// userState 2 selects button3/img3; any other value of a finished task selects
    				// button2/img2.
    				if(mUserTaskData.taskInfo.userState==2){
        				//按钮3  用户状态领取
            			btn =      mUserTaskData.button3;
            			imgUrl =mUserTaskData.img3;
    				}else{
    					//按钮2   用户状态正常，已完成。显示按钮2 
    	    			btn      = mUserTaskData.button2;    
    	    			imgUrl =mUserTaskData.img2;   	    			
    				}

        			
        		}else{

        			btn      = mUserTaskData.button1;
        			imgUrl =mUserTaskData.img1;
        		}
	    			
    			
    			// Applies to all three logged-in taskInfo branches, e.g. finished with userState 2
    			// and an empty img3 shows img1.
    			imgUrl = !TextUtils.isEmpty(imgUrl) ? imgUrl : mUserTaskData.img1;


	    		
	    		
	    	}else{       // 如果taskinfo无数据，第一个按钮
	    		btn      = mUserTaskData.button1;
	    		imgUrl =mUserTaskData.img1;
	    	
	    	}

        }else{ //如果未登录，第一个按钮
        	btn      = mUserTaskData.button1;    //给button1
        	imgUrl =mUserTaskData.img1;
        }
        // Same order as the simple task: layout params first, then image, then button text.
        mUserTaskView.resetButonLayoutParams(btn);
    	mUserTaskView.setRightUrl(imgUrl);
    	mUserTaskView.setButton(btn);	

		
	}


	
	@Override
	public void doTask() {
		if(mUserTaskData!=null && mUserTaskData.taskInfo!=null){
			if( mUserTaskData.taskInfo.finished){
				if(DebugConfig.DEBUG)Log.d(TAG,"doTask mUserTaskData.taskInfo.userState="+mUserTaskData.taskInfo.userState);
				// The claim is asynchronous; nothing on the view changes until the listener is
				// called.
				if(mUserTaskData.taskInfo.userState == 2){  //如果是已完成，领取奖励
					UserTaskManager.getInstance().sendUserTaskReward(mUserTaskData,new UserTaskManager.TaskListener() {					
						@Override
						public void onResult(boolean success, String msg) {
							if(DebugConfig.DEBUG)Log.d(TAG,"taskListener reward result="+success);
							// A failed claim shows no toast and no refresh; msg is not used.
							if(mUserTaskView!=null && success ){
							    String mToastReward = TOAST_REVERSE ;
								
								// A non-empty toast2 replaces the default text, e.g. toast2
								// "Reward sent" is shown instead of TOAST_REVERSE.
								if(mUserTaskData!=null && !TextUtils.isEmpty(mUserTaskData.toast2))
									mToastReward = mUserTaskData.toast2;
								mUserTaskView.showToast(mToastReward);
								 // The view reloads after a successful claim so the card can
								 // reflect the new state.
								 mUserTaskView.refreshData(); //刷新数据						
							}
		
						}
					});
				}else{   //其他状态，直接上报点击
					// Finished tasks not in state 2 send no reward request, only a click report
					// and the default toast.
					mUserTaskView.reportClick();
					//做一个toast
					mUserTaskView.showToast(TOAST_REVERSE);
				}
				

			}else{
				// An unfinished task jumps without a task report, unlike the simple task.
				mUserTaskView.jumpToUrl();		
			}
			
		}		
	}
	
	@Override
	public void unbind() {

		// Nothing is released on unbind; it only logs in debug builds.
		if(DebugConfig.DEBUG)Log.d(TAG,"unbind=");
	
	}



	/**
	 * Returns true for every finished task whatever its userState, so a claimable and a claimed
	 * reward look the same here.
	 */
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
