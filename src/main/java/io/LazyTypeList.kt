/*
 * Type list whose isEmpty always reports false, whatever compute returns.
 */
package io

import model.ListEntry
import storage.StorageManager

class LazyTypeList(storageManager: StorageManager, compute: () -> List<ListEntry>) : AbstractTypeList(storageManager, compute) {
    override fun isEmpty() = false
}
