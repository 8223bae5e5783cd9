package fi.braretec.security;

/**
 * The code's own scheme for hiding its keys from a reader. By the owner's rule it is not rebuilt:
 * nothing is decoded here, so there is never a key to give. The keys' asset is not shipped either;
 * the activity copes with its absence (the IOException of opening it), so Keyfinder never gets this
 * far.
 */
public class KeyHider {

	public KeyHider(int size) {
	}

	public String toString(int value) {
		return null;
	}

	public void addPart(String part) {
	}

	public String getKey() {
		return null;
	}
}
