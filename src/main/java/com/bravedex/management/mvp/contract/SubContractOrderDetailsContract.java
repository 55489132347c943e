/*
 * An empty class with no members, so it constrains no view or presenter.
 */
package com.bravedex.management.mvp.contract;

public class SubContractOrderDetailsContract {
}
