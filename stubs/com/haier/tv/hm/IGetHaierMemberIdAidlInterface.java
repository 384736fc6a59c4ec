// Stand-in for the Haier member service's AIDL interface (the TV maker's service, absent here):
// the usual binder stub and proxy, asking the bound service for the member id.
package com.haier.tv.hm;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IGetHaierMemberIdAidlInterface extends IInterface {
    String getMemberId() throws RemoteException;

    abstract class Stub extends Binder implements IGetHaierMemberIdAidlInterface {
        private static final String DESCRIPTOR = "com.haier.tv.hm.IGetHaierMemberIdAidlInterface";
        static final int TRANSACTION_getMemberId = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IGetHaierMemberIdAidlInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IGetHaierMemberIdAidlInterface) {
                return (IGetHaierMemberIdAidlInterface) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_getMemberId) {
                data.enforceInterface(DESCRIPTOR);
                String id = getMemberId();
                reply.writeNoException();
                reply.writeString(id);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IGetHaierMemberIdAidlInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getMemberId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getMemberId, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
