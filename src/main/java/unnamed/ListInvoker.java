/*
 * Functional interface mapping a raw List to an Object result.
 */
package unnamed;

import java.util.List;

public interface ListInvoker {
    Object invoke(List list);
}
