/*
 * Base fragment giving subclasses a host-activity reference, a main-thread handler and a shared
 * background pool. addThread runs threadTaskHandler with the given arguments on a pool thread.
 * Results can be posted to mHandler, which calls handlerMessage on the main thread while the
 * fragment can still be reached. Subclasses override these hooks and initData; the defaults do
 * nothing.
 */
package com.obtelor.android.project.readKids.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.obtelor.android.project.readKids.service.aidl.IXmppFacade;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class SuperFragment extends Fragment{

	protected Activity context;
	protected View mContextView;
	
	/**
	 * Static, so all fragments share these three threads; a fourth concurrent task waits in the
	 * pool's queue.
	 */
	private static final ExecutorService threadPool = Executors.newFixedThreadPool(3);
	
	protected InternalHandler mHandler;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		mHandler = new InternalHandler(this);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}
	
	@Override
		public void onDestroyView() {
			super.onDestroyView();
			// A subclass that keeps its root in mContextView gets it detached here, so the same
			// view can be attached again on the next onCreateView.
			if (mContextView != null)
			{
				ViewGroup parent = (ViewGroup) mContextView.getParent();
				parent.removeView(mContextView);
			}
		}
	
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	protected class MyRunnable implements Runnable
	{	
	
		private Object[] objects;
		public MyRunnable(Object ...objects) {
			this.objects = objects;
		}
		@Override
		public void run()
		{
			try 
			{
				// Exceptions from a task are printed and swallowed, so a failing task does not end
				// the pool thread's run loop.
				threadTaskHandler(objects);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}	
	};
	
	/**
	 * 增加一个线程池任务
	 * @param params
	 */
	protected void addThread(Object ... params)
	{
		threadPool.execute(new MyRunnable(params));
	}
	
	protected void threadTaskHandler(Object... params)
	{
		
	}
	
	protected void handlerMessage(Message msg)
	{
		
	}
	
	public void initData(IXmppFacade xmppFacade) {
		
	}
	
	protected static class InternalHandler extends Handler
	{

		/**
		 * Held weakly so queued messages do not keep a destroyed fragment reachable; once it is
		 * collected, arriving messages are dropped.
		 */
		private WeakReference<SuperFragment> mFragment;
		
		public InternalHandler(SuperFragment fragment) {
			super(Looper.getMainLooper());
			mFragment = new WeakReference<SuperFragment>(fragment);
		}
		
		@Override
		public void handleMessage(Message msg)
		{
			SuperFragment fragment = mFragment.get();
			if (fragment != null)
			{
				fragment.handlerMessage(msg);
			}
		}
		
	}
	
}
