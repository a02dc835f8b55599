/*
 * Drives the XMPP connection for the app. A caller first binds a service connection, then asks to
 * connect, disconnect, cancel or reconnect, and each request becomes a Runnable on one
 * single-thread executor, so the steps run one at a time off the main thread. Progress goes out as
 * message codes posted to a handler on the main looper, which passes each code to every registered
 * ConnectionListener. The isCancelled flag is shared by callers, the worker and reconnect threads,
 * and it is checked between blocking steps, so a cancel stops the sequence at the next checkpoint.
 * bindService must come before connect, disconnect or cancel; otherwise they throw
 * IllegalStateException.
 */
package com.obtelor.android.project.readKids.service.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.android.lzdevstructrue.utillog.LZL;
import com.obtelor.android.project.readKids.BeemApplication;
import com.obtelor.android.project.readKids.BeemService;
import com.obtelor.android.project.readKids.service.aidl.IXmppConnection;
import com.obtelor.android.project.readKids.utils.NetTool;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

import org.jivesoftware.smack.XMPPException;

/**
 * 连接管理
 *
 */
public class ConnectionManager {
	
	private static ConnectionManager connectionManager;
	private IXmppConnection xmppConnectionAdapter;
	private final Handler handler ;
	private final ReconnectionTask reconnectionTask ;
	private final StartXmppTask startXmppTask ;
	private final ShutdownTask shutdownTask ;
	private final ExecutorService executorService ;
	/**
	 * Future of the last submitted StartXmppTask, kept so cancel can interrupt it; it is set to
	 * null whenever any other task is queued.
	 */
	private Future<?> taskFuture ;
	private static final Byte[] LOCK = new Byte[] { 'a' };
	
	private static final int MESSAGE_PRECONNECTION = 0 ;
	private static final int MESSAGE_CONNECTED = 1 ;
	private static final int MESSAGE_DISCONNECTED = 2 ;
	private static final int MESSAGE_ERROR = 3 ;
	private static final int MESSAGE_AUTHORIZED = 4 ;
	private static final int MESSAGE_CANCELLED = 5 ;
	private static final int MESSAGE_UPDATE = 6 ;
	private static final int MESSAGE_COLSED = 7 ;
	/**
	 * When true, the next StartXmppTask skips the server info check once and clears the flag; it
	 * is set after an update has been reported.
	 */
	private Boolean isContinue = false ;
	private volatile boolean isCancelled = false ;
	private volatile boolean isReConnecting = false ;
	/**
	 * Static and copy-on-write, so listeners can be added or removed from any thread while
	 * handleMessage iterates; the list is emptied after every MESSAGE_DISCONNECTED.
	 */
	private static final List<ConnectionListener> listenerList = new CopyOnWriteArrayList<ConnectionListener>();
	/**
	 * 监听连接状态
	 *
	 */
	public static abstract class ConnectionListener {
		
		/**
		 * 开始准备连接
		 */
		public void onPreConnect() {
		}
		
		/**
		 * 已连接
		 */
		public void onConnected() {
			
		}
		
		/**
		 * 已断开
		 */
		public void onDisconnect(){
		}
		
		/**
		 * 出错
		 */
		public void onError(String result){
			
		};
		
		/**
		 * 已登录
		 */
		public abstract void onAuthorized() ;
		
		/**
		 * 连接被取消
		 */
		public void onCancelled() {}
		
		/**
		 * 已更新了(预留)
		 */
		public void onUpdate(){};
		
		/**
		 * Called for MESSAGE_COLSED, which is posted by shutdown, by the silent disconnect and at
		 * the start of every reconnect attempt.
		 */
		public void onClosed(){};
	}
	
	private ConnectionManager(){
		
		// With a single worker, a queued shutdown or cancel runs only after the current
		// StartXmppTask returns or is interrupted.
		executorService = Executors.newSingleThreadExecutor(new ThreadFactory() {
			
			@Override
			public Thread newThread(Runnable r) {
				return new Thread(r, "Connection Task!");
			}
		});
		
		reconnectionTask = new ReconnectionTask() ;
		startXmppTask = new StartXmppTask() ;
		shutdownTask = new ShutdownTask() ;
		// Bound to the main looper, so listener callbacks always run on the main thread.
		handler = new InternalHandler(this);
	}
	
	public static ConnectionManager getInstance(){
		
		if (connectionManager == null) {

			synchronized (LOCK) {

				if (connectionManager == null) {

					connectionManager = new ConnectionManager();
				}
			}
		}

		return connectionManager;
	}
	
	/**
	 * Resets the back-off, disconnects, then posts CLOSED and then DISCONNECTED; DISCONNECTED also
	 * removes all listeners, so callers must add theirs again.
	 */
	private class ShutdownTask implements Runnable{

		@Override
		public void run() {
			reconnectionTask.reset() ;
			try {
				
				xmppConnectionAdapter.disconnect() ;
				
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			handler.obtainMessage(MESSAGE_COLSED).sendToTarget();
			handler.obtainMessage(MESSAGE_DISCONNECTED).sendToTarget();
		}
	}
	
	/**
	 * 连接服务器，登录，验证三个过程
	 *
	 */
	private class StartXmppTask implements Runnable{
		
		@Override
		public void run() {
			
			try {
				
				// Each run starts uncancelled, so the checks below only see cancels made after
				// this point.
				isCancelled = false ;
				handler.obtainMessage(MESSAGE_PRECONNECTION).sendToTarget() ;
				
				// Already signed in: report authorized and skip every network step.
				if (xmppConnectionAdapter.isAuthentificated()) {
					
					LZL.i("Connection has been created");
					handler.obtainMessage(MESSAGE_AUTHORIZED).sendToTarget();
					
				} else {
					
					if (isCancelled()) {
						handler.obtainMessage(MESSAGE_CANCELLED).sendToTarget();
						return;
					}
					
					// Drops any half-open connection before starting fresh.
					xmppConnectionAdapter.disconnect();
					
					if (isCancelled()) {
						handler.obtainMessage(MESSAGE_CANCELLED).sendToTarget();
						return;
					}
					
					// If getInfoFromServer reports an update, the run ends with MESSAGE_UPDATE and
					// sets isContinue; the next connect then skips this check once and goes
					// straight to connecting.
					if (!isContinue) {
						
						boolean isUpdate = xmppConnectionAdapter.getInfoFromServer();
						if (isUpdate) {
							setIsContinue(true);
							// 有了更新直接跳出，不继续跑下面的逻辑
							handler.obtainMessage(MESSAGE_UPDATE).sendToTarget();
							return;
						} else {
							if (isCancelled()) {
								handler.obtainMessage(MESSAGE_CANCELLED).sendToTarget();
								return;
							}
						}

					} else {
						
						setIsContinue(false);
					}
					
					// A failed connect or login is turned into an XMPPException so it takes the
					// shared error path in the catch block.
					if (!xmppConnectionAdapter.connect()) {
						throw new XMPPException("xmppconnect connect failure.");
					}
					
					handler.obtainMessage(MESSAGE_CONNECTED).sendToTarget();
					
					if (isCancelled()) {
						handler.obtainMessage(MESSAGE_CANCELLED).sendToTarget();
						return;
					}
					
					if (!xmppConnectionAdapter.login()) {
						throw new XMPPException("xmppconnect login failure.");
					}
					
					if (isCancelled()) {
						handler.obtainMessage(MESSAGE_CANCELLED).sendToTarget();
						return;
					}
					
					// A successful sign-in restarts the reconnect back-off from its first 5-second
					// step.
					reconnectionTask.reset() ;
					handler.obtainMessage(MESSAGE_AUTHORIZED).sendToTarget() ;
				}
				
			} catch (Exception e) {
				
				// On any failure, including an interrupt from cancel, the connection is closed and
				// the run reports either CANCELLED or ERROR with the adapter's error text.
				LZL.e(e);
				try {
					xmppConnectionAdapter.disconnect();
				} catch (RemoteException e1) {
					e1.printStackTrace();
				}
				try {
					
					if (isCancelled()) {
						handler.obtainMessage(MESSAGE_CANCELLED).sendToTarget();
					} else {
						 
						handler.obtainMessage(MESSAGE_ERROR, xmppConnectionAdapter.getErrorMessage()).sendToTarget();
						// signed in before: each failed try leads to the next
						if (BeemService.hasBeemLoginSuccessed) reconnect();
					}
					
				} catch (RemoteException e2) {
					e2.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 从服务中取得连接
	 * @param beemService
	 */
	public void bindService(BeemService beemService){
		// Throws IllegalStateException when the service is null or createConnection fails
		// remotely.
		if (beemService != null) {
			try {
				xmppConnectionAdapter = beemService.getBind().createConnection();
			} catch (RemoteException e) {
				e.printStackTrace();
				throw new IllegalStateException("Error caused by "+e.getCause());
			}
		}else {
			throw new IllegalStateException("Variable beemService is null.");
		}
	}
	
	/**
	 * 异步
	 */
	public void connect(){
		if (xmppConnectionAdapter == null) {
			throw new IllegalStateException("Variable xmppConnectionAdapter is null."
							+ "Please bindservice first.");
		}
		// Returns once the task is queued; results arrive later as listener callbacks.
		addTask(startXmppTask);
	}
	
	/**
	 * 异步，
	 */
	public void disconnect(){
		if (xmppConnectionAdapter == null) {
			throw new IllegalStateException("Variable xmppConnectionAdapter is null."
							+ "Please bindservice first .");
		}
		// Set before queuing, so a StartXmppTask that is still running stops at its next
		// checkpoint and reports CANCELLED.
		isCancelled = true;
		LZL.i("Xmppconnect is disconnecting");
		addTask(shutdownTask);
	}
	
	/**
	 * closeConnection
	 */
	public void disconnectWithNoMessage() {
		// Like disconnect, but it leaves isCancelled and the listeners alone and posts only
		// MESSAGE_COLSED.
		addTask(new Runnable() {

			@Override
			public void run() {
				reconnectionTask.reset();
				try {
					xmppConnectionAdapter.disconnect();
				} catch (RemoteException e) {
					e.printStackTrace();
				}

				handler.obtainMessage(MESSAGE_COLSED).sendToTarget();
			}
		});
	}
	
	/**
	 * 取消连接（同步）
	 */
	public void cancel(){
		
		if (xmppConnectionAdapter == null) {
			throw new IllegalStateException("Variable xmppConnectionAdapter is null."
							+ "Please bindservice first .");
		}
		
		// Interrupts the start task only when it was the last task submitted; taskFuture is null
		// after any other submission.
		isCancelled = true;
		if(taskFuture != null && !taskFuture.isCancelled() ){
			taskFuture.cancel(true) ;
		}
		// a sign-in that got further than the cancel is dropped as well
		handler.removeMessages(MESSAGE_AUTHORIZED);
		addTask(new Runnable() {

			@Override
			public void run() {
				// Repeated on the worker after earlier tasks have finished, which drops an
				// AUTHORIZED posted between the first removal and now.
				handler.removeMessages(MESSAGE_AUTHORIZED);
				try {
					xmppConnectionAdapter.disconnect();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				handler.obtainMessage(MESSAGE_CANCELLED).sendToTarget();
			}
		});
	}
	
	public void reconnect(){
		// Runs on a new thread per call, so the back-off sleep never blocks the executor and other
		// requests can still be queued meanwhile.
		new Thread(reconnectionTask).start() ;
	}
	
	private void addTask(Runnable task){
		// Only start tasks are tracked for cancellation.
		Future<?> f = executorService.submit(task);
		if (task instanceof StartXmppTask) {
			taskFuture = f ;
		}else {
			taskFuture = null ;
		}
	}
	
	/**
	 * 重连策略
	 *
	 */
	private class ReconnectionTask implements Runnable {
		
		/**
		 * Attempts since the last reset; reconnect threads read it, and reset writes it from the
		 * worker.
		 */
		private int waiting ;
		
		@Override
		public void run() {
			// Posted before the checks, so listeners get onClosed even when no attempt follows.
			handler.obtainMessage(MESSAGE_COLSED).sendToTarget();
			// Returns while cancelled, while another attempt is waiting, or when there is no
			// network; in those cases this call schedules nothing further.
			if (isCancelled() || isReConnecting ) return;
			if(!NetTool.isConnected(BeemApplication.getContext())) return ;
			try {
				
				isReConnecting = true ;
				LZL.i("Trying to reconnect in " + waiting() + " seconds");
				Thread.sleep(waiting() * 1000L);
				
				if (isCancelled() ) return;
				
				// Counts only waits that finished without interruption or cancel.
				waiting++;
				
			} catch (InterruptedException e) {
				e.printStackTrace();
				return;
			}finally{
				isReConnecting = false ;
			}
			// after the flag is down, so that a failed try can ask for the next
			addTask(startXmppTask);
		}
		
		private int waiting(){
			LZL.i("waiting:"+waiting);
			// A count of 0 to 13 gives 5 s, 14 to 20 gives 60 s, and 21 or more gives 300 s, so
			// the first 14 attempts each wait 5 s.
			return waiting > 20 ? 60 * 5: waiting > 13 ? 60 : 5;
		}
		
		void reset() {
			waiting = 0;
		}
	}
	
	/**
	 * Adding a listener that is already in the list (by equals) has no effect.
	 */
	public void addListener(ConnectionListener listener) {
		if (!listenerList.contains(listener)) listenerList.add(listener);
	}
	
	public void removeListener(ConnectionListener listener) {
		listenerList.remove(listener);
	}
	
	public boolean isCancelled() {
		return isCancelled;
	}

	public void setIsContinue(boolean isContinue) {

		synchronized (this.isContinue) {
			
			this.isContinue = isContinue;
		}
	}

	/**
	 * Returns false when unbound, because the null adapter's NullPointerException is caught, or
	 * when the remote call fails.
	 */
	public boolean isConnected(){
		try {
			return xmppConnectionAdapter.isAuthentificated() ;
		} catch (RemoteException e) {
			e.printStackTrace();
		}catch(NullPointerException e){
			
			e.printStackTrace() ;
		}
		return false ;
	}
	
	/**
	 * Holds the manager weakly; messages that arrive after it has been collected are dropped.
	 */
	static class InternalHandler extends Handler {
		
		private WeakReference<ConnectionManager> mManager;
		
		protected InternalHandler(ConnectionManager manager) {
			super(Looper.getMainLooper());
			mManager = new WeakReference<ConnectionManager>(manager);
		}
		
		@Override
		public void handleMessage(Message msg) {
			ConnectionManager manager = mManager.get();
			if (manager != null) manager.handleMessage(msg);
		}
	}
	
	private void handleMessage(Message msg) {
		// Calls the method that matches msg.what on each listener in list order; unknown codes are
		// ignored.
		for (int i = 0; i < listenerList.size(); i++) {
			switch (msg.what) {
			case MESSAGE_PRECONNECTION:
				listenerList.get(i).onPreConnect();
				break;
			case MESSAGE_CONNECTED:
				listenerList.get(i).onConnected();
				break;
			case MESSAGE_DISCONNECTED:
				listenerList.get(i).onDisconnect();
				break;
			case MESSAGE_COLSED:
				listenerList.get(i).onClosed();
				break;
			case MESSAGE_ERROR:
				listenerList.get(i).onError((String) msg.obj);
				break;
			case MESSAGE_AUTHORIZED:
				listenerList.get(i).onAuthorized();
				break;
			case MESSAGE_CANCELLED:
				listenerList.get(i).onCancelled();
				break;
			case MESSAGE_UPDATE:
				listenerList.get(i).onUpdate();
				break;
			}
		}
		// Runs after every listener has seen DISCONNECTED.
		if (msg.what == MESSAGE_DISCONNECTED)
			listenerList.clear();
	}
}
