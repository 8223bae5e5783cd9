// Stand-in for the platform's in-app billing service (an outside service). There is no store: a
// purchase never completes, it is reported to the listener as failed, and no product has a price.
package fi.braretec.framework.billing;

import com.badlogic.gdx.Gdx;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class StandInBilling implements Billing {
	private BillingListener listener;

	@Override
	public void setListener(BillingListener listener) {
		this.listener = listener;
	}

	@Override
	public void purchase(final String productId) {
		final BillingListener l = listener;
		if (l == null)
			return;
		// Answered on a later frame, as a store would.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				l.purchaseFailed(productId);
			}
		});
	}

	@Override
	public void consume(String productId) {
	}

	@Override
	public Future<List<SkuDetails>> querySkuDetails(List<String> productIds) {
		FutureTask<List<SkuDetails>> none = new FutureTask<List<SkuDetails>>(new Callable<List<SkuDetails>>() {
			@Override
			public List<SkuDetails> call() {
				return new ArrayList<SkuDetails>();
			}
		});
		none.run();
		return none;
	}
}
