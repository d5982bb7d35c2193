/*
 * Passes value to the r6 constructor; overrides return constants: a always 0, b -1, f -2147483647.
 */
package unnamed;

public final class UnboundedRange extends r6 implements gr0
{
	public UnboundedRange(long value) {
		super(value);
	}
	
	@Override
	public long a(long value) {
		return 0L;
	}

	@Override
	public long b() {
		return -1L;
	}

	@Override
	public int f() {
		return -2147483647;
	}
}
