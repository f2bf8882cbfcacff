/*
 * Generates pseudo-random ints with a 32-bit xorshift generator kept in a long. It also offers
 * C-style rand/srand and random/srandom aliases over the same state, and the shared instance mn is
 * seeded from the clock.
 */
package com.quabelia.multinet.utils;

public class MNRandom {
	
	public static final int RANDOM_MAX = 0x7FFFFFFF;
	public static final int RAND_MAX = 0x7FFFFFFF;
	
	public static MNRandom mn = new MNRandom();
	
    private long seed;

    public MNRandom() {
        this(System.currentTimeMillis());
    }

    public MNRandom(long seed) {
        setSeed(seed);
    }

    public synchronized void setSeed(long seed) {
        // A seed whose low 32 bits are zero becomes 1 because a zero xorshift state would stay zero
        // forever.
        this.seed = ((seed & 0xFFFFFFFFL) != 0) ? (seed & 0xFFFFFFFFL) : 1;
    }

    private synchronized int next() {
        // Masking each left shift to 32 bits keeps seed in the low word, so the right shift brings
        // in no high bits and the cast returns the whole state.
        seed ^= (seed << 13) & 0xFFFFFFFFL;
        seed ^= (seed >>> 17);
        seed ^= (seed << 5) & 0xFFFFFFFFL;
        return (int) seed;
    }

    public synchronized int nextInt() {
        return next() & RANDOM_MAX;
    }

    public int nextInt(int n) {
        int bits, val;

        if (n <= 0)
            throw new IllegalArgumentException("n must be positive");

        if ((n & -n) == n)  // i.e., n is a power of 2
            return nextInt() % n;

        // Draws above the last whole multiple of n make the sum overflow negative and are redrawn,
        // so every remainder is equally likely.
        do {
            bits = nextInt();
            val = bits % n;
        } while (bits-val+(n-1) < 0);

        return val;
    }

    public int rand() {
        return nextInt();
    }

    public void srand(long seed) {
        setSeed(seed);
    }

    public int random() {
        return nextInt();
    }

    public void srandom(long seed) {
        setSeed(seed);
    }
}
