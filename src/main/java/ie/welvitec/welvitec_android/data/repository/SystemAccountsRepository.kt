/*
 * Looks for a customer email address among the device's accounts.
 */
package ie.welvitec.welvitec_android.data.repository

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.util.Patterns

class SystemAccountsRepository(val context: Context, val accountManager: AccountManager) {

    fun fetchCustomerEmailAddress(): String? {
        // Takes the first account whose whole name matches the Android email pattern. Returns null
        // when no account matches or the list is empty.
        val accounts = accountManager.getAccounts()
        val account = accounts.firstOrNull { account: Account? ->
            Patterns.EMAIL_ADDRESS.matcher(
                account!!.name
            )
                .matches()
        }
        return account?.name
    }
}
