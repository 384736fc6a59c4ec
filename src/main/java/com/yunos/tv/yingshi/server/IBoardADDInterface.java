/*
 * Binder plumbing for one call, getUserInfo, which returns a string. A service subclasses Stub and
 * implements getUserInfo. Clients turn the IBinder they get into the interface through
 * asInterface, which returns the local object in the same process and a Proxy otherwise. The Proxy
 * writes the descriptor token, sends transaction FIRST_CALL_TRANSACTION, and reads back the
 * exception marker and the string that Stub.onTransact wrote in that order.
 */
package com.yunos.tv.yingshi.server;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The account service's interface to other apps on the device: the logged-in user's member
 * facts as JSON text.
 */
public interface IBoardADDInterface extends IInterface {

	String getUserInfo() throws RemoteException;

	/**
	 * Binder 端实现
	 */
	public static abstract class Stub extends Binder implements IBoardADDInterface {

		public static final String DESCRIPTOR = "com.yunos.tv.yingshi.server.IBoardADDInterface";

		public static final int TRANSACTION_getUserInfo = (IBinder.FIRST_CALL_TRANSACTION);

		public Stub() {
			// Registers this object under DESCRIPTOR so queryLocalInterface finds it in the same
			// process and asInterface skips the proxy.
			this.attachInterface(this, DESCRIPTOR);
		}

		public static IBoardADDInterface asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
			if (iface != null && iface instanceof IBoardADDInterface) {
				return (IBoardADDInterface) iface;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_getUserInfo:
				// Rejects a parcel whose interface token differs from DESCRIPTOR before the method
				// runs.
				data.enforceInterface(DESCRIPTOR);
				String result = getUserInfo();
				// The no-exception marker must come before the result, because the proxy reads it
				// first with readException.
				reply.writeNoException();
				reply.writeString(result);
				return true;
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IBoardADDInterface {

			public IBinder mRemote;

			public Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			@Override
			public String getUserInfo() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getUserInfo, _data, _reply, 0);
					// Rethrows an exception the remote side wrote; the string is read only when
					// none was written.
					_reply.readException();
					return _reply.readString();
				} finally {
					// Both parcels go back to the pool even when transact or readException throws.
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}
}
