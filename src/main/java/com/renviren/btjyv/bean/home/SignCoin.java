/*
 * Mutable value type with one int amount and two float amounts, plus hand-written equals, hashCode
 * and toString that all read the fields through the getters.
 */
package com.renviren.btjyv.bean.home;

public class SignCoin {

    public int coin;
    public float cowry;
    public float redPacket;

	/**
	 * equals calls this on the other object, so a subclass that overrides it to reject SignCoin
	 * keeps equality symmetric in both directions.
	 */
	public boolean canEqual(Object o) {
		return o instanceof SignCoin;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof SignCoin)) {
			return false;
		}
		SignCoin other = (SignCoin) o;
		if (!other.canEqual(this)) {
			return false;
		}
		if (getCoin() != other.getCoin()) {
			return false;
		}
		// Float.compare is used instead of == so that NaN equals NaN and 0.0 differs from -0.0.
		if (Float.compare(getCowry(), other.getCowry()) != 0) {
			return false;
		}
		return Float.compare(getRedPacket(), other.getRedPacket()) == 0;
	}

	@Override
	public int hashCode() {
		// Float.floatToIntBits keeps the hash consistent with the Float.compare checks in equals;
		// e.g. coin 1 and both floats 0 gives ((1+59)*59+0)*59+0 = 208860, and large coin values
		// wrap silently.
		return ((getCoin() + 59) * 59 + Float.floatToIntBits(getCowry())) * 59 + Float.floatToIntBits(getRedPacket());
	}

	@Override
	public String toString() {
		return "SignCoin(coin=" + getCoin() + ", cowry=" + getCowry() + ", redPacket=" + getRedPacket() + ")";
	}

	public int getCoin() {
		return coin;
	}

	public void setCoin(int coin) {
		this.coin = coin;
	}

	public float getCowry() {
		return cowry;
	}

	public void setCowry(float cowry) {
		this.cowry = cowry;
	}

	public float getRedPacket() {
		return redPacket;
	}

	public void setRedPacket(float redPacket) {
		this.redPacket = redPacket;
	}
}
