/*
 * Immutable lookup key whose equality and hash cover all five fields, so two keys built from equal
 * parts match.
 */
package unnamed;

import java.util.Objects;

public final class ResultKey {
   public final int major;
   public final int minor;
   public final Format kind;
   public final ExtraData extra;
   public final String name;

   public ResultKey(Format kind, int major, int minor, ExtraData extra, String name) {
      this.major = major;
      this.minor = minor;
      this.kind = kind;
      this.extra = ExtraData.copyOf(extra);
      this.name = name;
   }

   @Override
   public final boolean equals(Object o) {
      if (this != o) {
         if (o != null) {
            if (ResultKey.class == o.getClass()) {
               ResultKey other = (ResultKey)o;
               // Only the exact ResultKey class matches. extra is compared through
               // Objects.equals, while kind and name use equals, so a null kind or name
               // throws.
               if (this.major == other.major && this.minor == other.minor && this.kind.equals(other.kind) && Objects.equals(this.extra, other.extra) && this.name.equals(other.name)) {
                  return true;
               }
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      // Combines the same five fields with multiplier 31, so equal keys keep equal hashes.
      return ((((this.major + 217) * 31 + this.minor) * 31 + this.kind.hashCode()) * 31 + this.extra.hashCode()) * 31 + this.name.hashCode();
   }
}
