// Stand-in for an obfuscated Flutter engine interface (gr0) that UnboundedRange implements.
package unnamed;

public interface gr0 {
}
