/*
 * Launches the splash screen and checks that it finishes, leaves the full version unbought, and
 * hands over to a drawer showing the program list with both seeded programs.
 */
package pro.jalverio.profitness.modules.splashscreen

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import pro.jalverio.profitness.AppTestBase
import pro.jalverio.profitness.modules.drawer.DrawerActivity
import pro.jalverio.profitness.modules.programlist.ProgramListFragment

class SplashScreenActivityTest : AppTestBase() {

    @Test
    fun launchAsksTheStoreAndHandsOverToTheProgramList() {
        val splash = launch(SplashScreenActivity::class.java).get()

        // The splash screen finishes as soon as it has started the drawer.
        assertTrue(splash.isFinishing)
        assertFalse(component.provideActiveSession().isFullVersionPurchased)
        val drawer = follow(splash, DrawerActivity::class.java).get()
        assertTrue(drawer.fragmentManager.findFragmentById(pro.jalverio.profitness.R.id.drawerFragmentContainer) is ProgramListFragment)
        val shown = texts(drawer)
        // Prints the drawer's texts to the test output as a debugging aid; the assertion below
        // also uses them as its message.
        println(shown)
        assertTrue(shown.toString(), shown.containsAll(listOf("Cardio", "Strength")))
    }
}
