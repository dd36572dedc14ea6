package app.gms.internal;

import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import app.adapter.TypedDelegate;
import app.gms.api.RemoteClient;
import app.gms.checks.DownloadKeyUtils;
import app.gms.common.ServiceAvailability;
import app.gms.connection.ConnectedCallbacks;
import app.gms.connection.FailedListener;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Set;

/**
 * Base for clients that sign in with an account; the account and scopes come from the ClientConfig
 * passed in.
 */
public abstract class BaseAuthClient extends RemoteServiceClient implements RemoteClient {
    public final Account account;
    public final Set scopes;

    public BaseAuthClient(Context context, Looper looper, int serviceId, ClientConfig config, ConnectedCallbacks connectedCallbacks, FailedListener failedListener) {
        super(context, looper, ChunkException.forContext(context), ServiceAvailability.INSTANCE, serviceId, new TypedDelegate(27, DownloadKeyUtils.checkNotNull(connectedCallbacks)), new CallbackAdapter(DownloadKeyUtils.checkNotNull(failedListener)), config.clientName);
        this.account = config.account;
        Set set = config.scopes;
        for (Scope scope : (Set<Scope>) set) {
            if (!set.contains(scope)) {
                throw new IllegalStateException("Expanding scopes is not permitted, use implied scopes instead");
            }
        }
        // Kept by reference, not copied, so later changes to config.scopes show through here.
        this.scopes = set;
    }

    /**
     * Only sign-in clients send their scopes with a request; all others send an empty set.
     */
    @Override
    public final Set getScopesForRequest() {
        if (requiresSignIn()) {
            return this.scopes;
        }
        return Collections.emptySet();
    }

    /**
     * Unlike getScopesForRequest, this returns the scopes whether or not sign-in is required.
     */
    @Override
    public final Set getRequestedScopes() {
        return scopes;
    }

    @Override
    public final Account getAccount() {
        return account;
    }

    @Override
    public final void onStopped() {
        // This method is intentionally empty
    }
}
