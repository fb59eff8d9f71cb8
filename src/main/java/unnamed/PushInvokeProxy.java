/*
 * Client-side Binder proxy that packs push calls into Parcels and sends them to a remote IBinder
 * under the interface token cn.asus.push.IAIDLInvoke. Each DataBuffer argument is written as a
 * presence flag, 1 followed by the parcelable or 0 for null, so the receiver can tell a null apart
 * from an empty buffer. When transact returns false and PushInvokeImpl has an instance, the same
 * call is handed to that local instance instead. Both Parcels are recycled in finally blocks
 * whatever the outcome.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import cn.asus.push.DataBuffer;

public final class PushInvokeProxy implements PushInvokeInterface
{
	public IBinder remote;

	public PushInvokeProxy(IBinder binder)
	{
		this.remote = binder;
	}

	@Override
	public final void deliver(DataBuffer payload) throws RemoteException
	{
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try
		{
			_data.writeInterfaceToken("cn.asus.push.IAIDLInvoke");
			if (payload != null)
			{
				_data.writeInt(1);
				payload.writeToParcel(_data, 0);
			}
			else
			{
				_data.writeInt(0);
			}
			// Code 1 with flags 0 is a two-way call: the caller waits, and readException rethrows
			// any exception the remote side wrote into the reply.
			if (!this.remote.transact(1,
					_data, _reply, 0) && PushInvokeImpl.getInstance() != null)
			{
				PushInvokeImpl
						.getInstance().deliver(payload);
				return;
			}
			_reply.readException();
			return;
		}
		finally
		{
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public final IBinder asBinder()
	{
		return this.remote;
	}

	@Override
	public final void registerCallback(DataBuffer data, PushCallback callback) throws RemoteException
	{
		Parcel _data = Parcel.obtain();
		try
		{
			_data.writeInterfaceToken("cn.asus.push.IAIDLInvoke");
			if (data != null)
			{
				_data.writeInt(1);
				data.writeToParcel(_data, 0);
			}
			else
			{
				_data.writeInt(0);
			}
			_data.writeStrongBinder((callback != null ? callback.asBinder() : null));
			// one-way call; falls back to the local default implementation if the transaction fails
			if ((!this.remote.transact(2, _data, null, 1)) && (PushInvokeImpl.getInstance() != null))
			{
				PushInvokeImpl.getInstance().registerCallback(data, callback);
				return;
			}
		}
		finally
		{
			_data.recycle();
		}
	}

	public static PushInvokeInterface proxyInstance = null;

}
