/*
 * Binder interface that asks whether the device is rooted, in stub and proxy form.
 * RootDetectionProxy writes the descriptor token, sends code 1 through remote, then reads an
 * exception header and an int. RootDetectionStub.onTransact checks the token, runs isRooted and
 * writes its reply in that same order, so both sides must use the same descriptor and code.
 */
package app.main;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.torlanix.security.RootDetectionService;

public interface IRootDetectionService extends IInterface {
    boolean isRooted() throws RemoteException;

    public static abstract class RootDetectionStub extends Binder implements IRootDetectionService {
        public static final int NO_FLAGS = 0;

        public RootDetectionStub() {
            attachInterface(this, "com.torlanix.IRootDetectionService");
        }

        @Override // android.os.IInterface
        public final IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public final boolean onTransact(int i, Parcel parcel, Parcel reply, int flags) throws RemoteException {
            // Codes 1 to 16777215 are Binder's user call range, so only these codes carry a token.
            // A mismatched token makes enforceInterface throw.
            if (i >= 1 && i <= 16777215) {
                parcel.enforceInterface("com.torlanix.IRootDetectionService");
            }
            // Interface descriptor query
            if (i == 1598968902) {
                reply.writeString("com.torlanix.IRootDetectionService");
                return true;
            }
            if (i != 1) {
                return super.onTransact(i, parcel, reply, flags);
            }
            // The stub casts itself to RootDetectionService.RootDetectionBinder, so any other
            // subclass fails here on code 1.
            boolean rooted = ((RootDetectionService.RootDetectionBinder) this).isRooted();
            reply.writeNoException();
            reply.writeInt(rooted ? 1 : 0);
            return true;
        }

        public static final class RootDetectionProxy implements IRootDetectionService {
            public IBinder remote;

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override // app.main.IRootDetectionService
            public final boolean isRooted() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.torlanix.IRootDetectionService");
                    this.remote.transact(1, data, reply, 0);
                    // readException rethrows a failure recorded on the far side, so a remote error
                    // shows up here as an exception rather than as false.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
