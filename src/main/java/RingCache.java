/**
 * Stores key/value pairs in two parallel fixed-size arrays used as a ring: put advances tail and
 * overwrites the oldest slot once all are filled, and get scans the filled slots linearly and
 * returns the first equal key's value, or null.
 */
public final class RingCache {

    // constructor
    // @param size 指定缓冲区大小
    public RingCache(int size) {
        capacity = size;
        values = new Object[capacity];
        keys = new String[capacity];
        cacheSize = 0;
        tail = -1;
    }

    // 增加新对象
    public final void put(Object value, String key) {
        // tail starts at -1, so the first put lands in slot 0; with capacity 3, the fourth put
        // wraps to slot 0.
        if (++tail >= capacity) {
            tail = 0;
        }
        values[tail] = value;
        keys[tail] = key;
        if (cacheSize < this.capacity) {
            cacheSize++;
        }
    }

    // 清除缓冲区
    public final void clear() {
        for (int i = 0; i < cacheSize; i++) {
            values[i] = null;
            keys[i] = null;
        }
        cacheSize = 0;
        tail = -1;
        System.gc();
    }

    // 按键获取缓存对象
    public final Object get(String key) {
        // Slots fill from index 0 upward, so 0..cacheSize-1 are always the written ones.
        for (int i = 0; i < cacheSize; i++) {
            if (keys[i].equals(key)) {
                return values[i];
            }
        }
        return null;
    }

    private Object[] values;

    private String[] keys;

    private int capacity;

    private int cacheSize;

    // 最近写入的位置
    private int tail = -1;

}
