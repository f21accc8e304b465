/*
 * Checks that the user level and the session user outlive one Dagger component. Each
 * freshComponent builds a new graph over the same app, so what it reads back must have been stored
 * outside the test's own component.
 */
package pro.jalverio.profitness.wrappers

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import pro.jalverio.profitness.AppTestBase
import pro.jalverio.profitness.data.remote.entities.User
import pro.jalverio.profitness.di.DaggerAppComponent
import pro.jalverio.profitness.di.modules.AppModule

class PreferenceWrapperTest : AppTestBase() {

    private fun freshComponent() = DaggerAppComponent.builder().appModule(AppModule(app)).build()

    @Test
    fun levelAndUserPersistToAFreshComponent() {
        // The defaults are level 1 and no user.
        assertEquals(1, freshComponent().providePreferenceWrapper().userLevelId)
        assertNull(freshComponent().provideActiveSession().user)

        component.providePreferenceWrapper().userLevelId = 2
        val user = User(5, "Bo", "Ng", "bo@example.com", "m", "http://a/b.png")
        component.provideActiveSession().user = user
        assertEquals(2, freshComponent().providePreferenceWrapper().userLevelId)
        assertEquals(user, freshComponent().provideActiveSession().user)

        // Setting the user to null also clears it for components built later.
        component.provideActiveSession().user = null
        assertNull(freshComponent().provideActiveSession().user)
    }
}
