// Stand-in for the com.novoda:merlin connectivity library, which no registry here serves.
// A bound Merlin follows ConnectivityManager's default-network callbacks.
package com.novoda.merlin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps an insertion-ordered set for each callback kind the Builder enabled and null for the
 * others, so registrations of a disabled kind are dropped. bind registers one default-network
 * callback, sending onAvailable to Connectables and onLost to Disconnectables, then gives each
 * Bindable the current status; a repeat bind is ignored until unbind clears the callback.
 */
public class Merlin {
    private final ConnectivityManager connectivityManager;
    private final Set<Connectable> connectables;
    private final Set<Disconnectable> disconnectables;
    private final Set<Bindable> bindables;
    private ConnectivityManager.NetworkCallback networkCallback;

    private Merlin(Context context, Builder builder) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        connectables = builder.connectable ? new LinkedHashSet<>() : null;
        disconnectables = builder.disconnectable ? new LinkedHashSet<>() : null;
        bindables = builder.bindable ? new LinkedHashSet<>() : null;
    }

    public void bind() {
        if (networkCallback != null) {
            return;
        }
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                if (connectables != null) {
                    for (Connectable connectable : connectables) {
                        connectable.onConnect();
                    }
                }
            }

            @Override
            public void onLost(Network network) {
                if (disconnectables != null) {
                    for (Disconnectable disconnectable : disconnectables) {
                        disconnectable.onDisconnect();
                    }
                }
            }
        };
        connectivityManager.registerDefaultNetworkCallback(networkCallback);
        if (bindables != null) {
            for (Bindable bindable : bindables) {
                bindable.onBind(currentStatus());
            }
        }
    }

    public void unbind() {
        if (networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
    }

    /**
     * Callbacks of a kind the Builder did not enable are not kept.
     */
    public void registerConnectable(Connectable connectable) {
        if (connectables != null) {
            connectables.add(connectable);
        }
    }

    public void registerDisconnectable(Disconnectable disconnectable) {
        if (disconnectables != null) {
            disconnectables.add(disconnectable);
        }
    }

    /**
     * A Bindable registered while bound gets the current status at once.
     */
    public void registerBindable(Bindable bindable) {
        if (bindables != null && bindables.add(bindable) && networkCallback != null) {
            bindable.onBind(currentStatus());
        }
    }

    private NetworkStatus currentStatus() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return new NetworkStatus(info != null && info.isConnected());
    }

    public static class Builder {
        private boolean connectable, disconnectable, bindable;

        public Builder withConnectableCallbacks() {
            connectable = true;
            return this;
        }

        public Builder withDisconnectableCallbacks() {
            disconnectable = true;
            return this;
        }

        public Builder withBindableCallbacks() {
            bindable = true;
            return this;
        }

        public Merlin build(Context context) {
            return new Merlin(context, this);
        }
    }
}
