// Stand-in for an obfuscated Flutter engine base type (r6): a value and three overridable answers.
package unnamed;

public abstract class r6 {
    public final long value;

    protected r6(long value) {
        this.value = value;
    }

    public abstract long a(long value);

    public abstract long b();

    public abstract int f();
}
