/*
 * LongPair holds two longs. toJson serializes them as a two-element JSON array such as [10,20],
 * and fromJson reads that form back, returning null for null or unparseable input. subtractClamped
 * subtracts field by field but returns a copy of the first operand whenever either difference
 * would be negative. ZERO and MINUS_ONE are shared instances with public mutable fields, so
 * writing to their fields changes them for every holder.
 */
package pe.rendarex.stats.entity;

import org.json.JSONArray;
import org.json.JSONException;

public final class LongPair {

    public static final LongPair ZERO = new LongPair(0, 0);

    public static final LongPair MINUS_ONE = new LongPair(-1, -1);

    public long first;

    public long second;

    public LongPair(long first, long second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Copying gives callers of subtractClamped an object separate from the argument they passed
     * in.
     */
    private LongPair(LongPair ref) {
        this(ref.first, ref.second);
    }

    public static LongPair fromJson(String json) {

        LongPair ret = null;

        if (json != null) {
            try {
                JSONArray arr = new JSONArray(json);
                ret = new LongPair(arr.getLong(0), arr.getLong(1));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    private LongPair add(LongPair with) {
        long a = this.first + with.first;
        long b = this.second + with.second;
        return new LongPair(a, b);
    }

    /**
     * Traces: (100,50) minus (30,20) gives (70,30). (100,50) minus (120,20) makes a = -20, so it
     * returns a copy of (100,50). (30,20) minus (30,20) returns the shared ZERO. A null first
     * argument returns null, and a null second argument returns a copy of the first.
     */
    public static LongPair subtractClamped(LongPair one, LongPair two) {
        if (one == null) {
            return null;
        } else if (two == null) {
            return new LongPair(one);
        } else {
            long a = (one.first - two.first);

            if (a < 0) {
                return new LongPair(one);
            }
            
            long b = (one.second - two.second);

            if (b < 0) {
                return new LongPair(one);
            }
            
            // Both differences are known to be non-negative at this point, so this branch fires
            // only when both are exactly 0.
            if ((a <= 0) && (b <= 0)) {
                return ZERO;
            }
            
            return new LongPair(a, b);
        }
    }

    private long getFirst() {
        return first;
    }

    private long getSecond() {
        return second;
    }

    public final String toJson() {

        JSONArray jarray = new JSONArray();
        jarray.put(this.first);
        jarray.put(this.second);

        return jarray.toString();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LongPair longPair = (LongPair) o;

        if (first != longPair.first) return false;
        return second == longPair.second;
    }

    @Override
    public final int hashCode() {
        // XOR-ing the high and low 32 bits folds each long into an int before the usual
        // multiply-by-31 combination.
        int result = (int) (first ^ (first >>> 32));
        result = 31 * result + (int) (second ^ (second >>> 32));
        return result;
    }
}
