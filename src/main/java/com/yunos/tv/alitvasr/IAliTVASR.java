/*
 * Binds to the device's voice service in the usual binder pattern. The Stub registers itself under
 * DESCRIPTOR, and asInterface turns an IBinder into an IAliTVASR. In the same process it returns
 * the Stub object directly; otherwise it wraps the binder in a Proxy.
 */
package com.yunos.tv.alitvasr;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The binder interface of the device's voice (ASR) service, as its client binds it. The service is
 * part of the device, not of this build.
 */
public interface IAliTVASR extends IInterface {

    /**
     * The descriptor must equal the service's own, because queryLocalInterface and attachInterface
     * match on it.
     */
    String DESCRIPTOR = "com.yunos.tv.alitvasr.IAliTVASR";

    abstract class Stub extends Binder implements IAliTVASR {

        public Stub() {
            // Attaching under DESCRIPTOR is what lets asInterface find this object when the caller
            // is in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /** The local service itself, or a proxy for a remote one; null for a null binder. */
        public static IAliTVASR asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Within one process the service object itself comes back, so calls skip binder
            // marshalling.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IAliTVASR) {
                return (IAliTVASR) local;
            }
            // Any other binder, for example one from another process, is wrapped so it can be used
            // as an IAliTVASR.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IAliTVASR {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // A Proxy hands back the remote binder it wraps, not itself.
                return mRemote;
            }
        }
    }
}
