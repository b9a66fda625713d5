/*
 * CompletableFuture of Any? that adds no behaviour; completion and cancel come from the base
 * class.
 */
package futures

import java.util.concurrent.CompletableFuture

class CancellableFuture : CompletableFuture<Any?>()
