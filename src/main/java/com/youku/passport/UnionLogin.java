/*
 * A Binder interface with two one-way-style calls, written by hand in the shape of a generated
 * AIDL stub. The receiving side extends Stub, whose onTransact unpacks each call. The caller gets
 * a Proxy from asInterface, which packs the call into a Parcel. The interface token, codes and
 * argument order must match on both ends.
 */
package com.youku.passport;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The vendor's union-login service: the passport hands it the callback that receives the vendor's
 * login data, and tells it the outcome of the login.
 */
public interface UnionLogin extends IInterface {

	void setCallback(IUnionDataCallback callback) throws RemoteException;

	void onLoginResult(boolean success) throws RemoteException;

	/**
	 * Binder 端实现
	 */
	public static abstract class Stub extends Binder implements UnionLogin {

		/**
		 * Written first in each call and checked by enforceInterface, so a binder of another
		 * interface rejects the call.
		 */
		public static final String DESCRIPTOR = "com.youku.passport.UnionLogin";

		/**
		 * The two codes start at FIRST_CALL_TRANSACTION; reordering them breaks older peers that
		 * use the same codes.
		 */
		public static final int TRANSACTION_setCallback = (IBinder.FIRST_CALL_TRANSACTION);
		public static final int TRANSACTION_onLoginResult = (IBinder.FIRST_CALL_TRANSACTION + 1);

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		public static UnionLogin asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
			// A binder from this process returns the local object itself, so calls skip parceling.
			if (iface != null && iface instanceof UnionLogin) {
				return (UnionLogin) iface;
			}
			// A remote binder is wrapped, and every call then goes through transact.
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			// Answers the framework's interface query with the descriptor.
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_setCallback:
				data.enforceInterface(DESCRIPTOR);
				// The binder read here is turned back into a callback interface for the
				// implementation.
				setCallback(IUnionDataCallback.Stub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				return true;
			case TRANSACTION_onLoginResult:
				data.enforceInterface(DESCRIPTOR);
				// Any non-zero int means success, matching the Proxy's 1 or 0.
				onLoginResult(data.readInt() != 0);
				reply.writeNoException();
				return true;
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements UnionLogin {

			public IBinder mRemote;

			public Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			@Override
			public void setCallback(IUnionDataCallback callback) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// A null callback is sent as a null binder.
					_data.writeStrongBinder(callback != null ? callback.asBinder() : null);
					mRemote.transact(Stub.TRANSACTION_setCallback, _data, _reply, 0);
					// Rethrows on this side an exception the remote implementation reported
					// through its reply.
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onLoginResult(boolean success) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// booleans travel as int 1 or 0.
					_data.writeInt(success ? 1 : 0);
					mRemote.transact(Stub.TRANSACTION_onLoginResult, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}
}
