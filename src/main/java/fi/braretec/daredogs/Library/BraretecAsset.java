package fi.braretec.daredogs.Library;

/**
 * Base of the loadable assets. Users take an asset with getAsset and give it back with
 * releaseAsset; an asset nobody uses goes on the library's disposables and is disposed at the next
 * clearDisposables. An asset starts disposed and is loaded by load. A region loads asynchronously:
 * its loadAsset only queues it, and loadedAsynch marks it loaded later on the GL thread.
 */
public abstract class BraretecAsset {

	private int users;
	private boolean disposed = true;
	private boolean suspended;
	protected boolean asyncLoading;
	private BraretecAsset refObj;

	/** Takes one use of this asset. */
	public void getAsset() {
		users++;
		BraretecAssetLibrary.removeFromDisposables(this);
	}

	/** Gives one use back; the last one lets the asset be disposed. */
	public void releaseAsset() {
		if (users > 0) users--;
		if (users == 0) {
			BraretecAssetLibrary.canDispose(this);
		}
	}

	public void load() {
		if (disposed && !asyncLoading) {
			if (loadAsset()) {
				disposed = false;
			}
		}
	}

	public void dispose() {
		if (!disposed) {
			disposeAsset();
			disposed = true;
		}
		asyncLoading = false;
	}

	public boolean getDisposed() {
		return disposed;
	}

	/** Marks the asset disposed without touching its users; the subclass drops its data. */
	protected void disposeForOptimization() {
		disposed = true;
		asyncLoading = false;
	}

	/** Frees the asset for a pause of the app; resumeFromSuspend brings back what suspend freed. */
	public void suspendAsset() {
		suspended = suspend();
		if (suspended) {
			disposed = true;
		}
	}

	public void resumeFromSuspend() {
		if (suspended) {
			suspended = false;
			resume();
		}
	}

	/** The final dispose when the game exits. */
	public void disposeOnExit() {
		dispose();
		users = 0;
	}

	/** Records the asset this one is made from (a region's texture). */
	protected boolean setRefObj(BraretecAsset reference) {
		refObj = reference;
		return refObj != null;
	}

	protected boolean refObjectSet() {
		return refObj != null;
	}

	/** Loads the reference if needed; true when it is loaded. */
	protected boolean refObjectLoaded() {
		if (refObj == null) return false;
		if (refObj.getDisposed()) {
			refObj.load();
		}
		return !refObj.getDisposed();
	}

	protected void setLoadingAsynch() {
		asyncLoading = true;
	}

	protected void loadedAsynch() {
		asyncLoading = false;
		disposed = false;
	}

	protected abstract boolean loadAsset();

	protected abstract boolean disposeAsset();

	protected abstract boolean suspend();

	public abstract void resume();
}
