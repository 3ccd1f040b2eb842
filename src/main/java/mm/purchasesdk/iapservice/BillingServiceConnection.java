/*
 * Links a BillingLayoutActivity to a remote service. On connect, it gives the activity a reply
 * Messenger backed by IncomingHandler and a Messenger wrapping the service binder, then marks it
 * bound. On disconnect, it clears only the service Messenger and the bound flag.
 */
package mm.purchasesdk.iapservice;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

final class BillingServiceConnection implements ServiceConnection
{
    final BillingLayoutActivity activity;

    BillingServiceConnection(BillingLayoutActivity billinglayoutactivity)
    {
        super();
        activity = billinglayoutactivity;
    }

    @Override
    public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        activity.mMessengerFS = null;
        activity.mMessenger = new Messenger(new IncomingHandler(activity));
        activity.mMessengerFS = new Messenger(ibinder);
        activity.mIsBound = true;
        // This calls back into the activity only after both messengers and the bound flag are set.
        BillingLayoutActivity.access$1800(activity);
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentname)
    {
        activity.mMessengerFS = null;
        activity.mIsBound = false;
    }
}
