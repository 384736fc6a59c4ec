/*
 * Defines a Binder interface that carries one Map from a caller to a receiver through
 * onKumiaoData. The receiving side extends Stub, whose onTransact unpacks the parcel and calls the
 * implementation. The calling side gets an IUnionDataCallback from asInterface, which is either
 * the local Stub or a Proxy that writes the map into a parcel and sends it. Both sides must use
 * the same DESCRIPTOR, since it is written as a token and checked on receipt.
 */
package com.youku.passport;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

/**
 * 合作方数据回调
 */
public interface IUnionDataCallback extends IInterface {
	/**
	 * 回传数据
	 * @param data 回传的数据
	 * @throws RemoteException
	 */
	public void onKumiaoData(Map data) throws RemoteException;

	/**
	 * Binder 端实现
	 */
	public static abstract class Stub extends Binder implements IUnionDataCallback {

		public static final String DESCRIPTOR = "com.youku.passport.IUnionDataCallback";

		public static final int TRANSACTION_onKumiaoData = (IBinder.FIRST_CALL_TRANSACTION);

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Callers in the same process get the Stub itself, so calls run directly with no
		 * parceling; a remote binder is wrapped in a new Proxy on every call.
		 */
		public static IUnionDataCallback asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
			if (iface != null && iface instanceof IUnionDataCallback) {
				return (IUnionDataCallback) iface;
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
			case TRANSACTION_onKumiaoData:
				data.enforceInterface(DESCRIPTOR);
				onKumiaoData(data.readHashMap(getClass().getClassLoader()));
				reply.writeNoException();
				return true;
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IUnionDataCallback {

			public IBinder mRemote;

			public Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public void onKumiaoData(Map data) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeMap(data);
					// Flag 0 makes this a blocking two-way call; readException then rethrows any
					// exception the receiver reported.
					mRemote.transact(Stub.TRANSACTION_onKumiaoData, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}
}
