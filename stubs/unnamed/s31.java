// Stand-in for an obfuscated Flutter engine base type (s31) that ResultWrapper extends.
package unnamed;

public abstract class s31 {
}
