/*
 * Opens the level info screen from the drawer's info button and checks its title and its toolbar's
 * up arrow. Clicking the up arrow must finish the screen.
 */
package pro.jalverio.profitness.modules.levelinfo

import android.support.v7.widget.Toolbar
import android.widget.ImageButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import pro.jalverio.profitness.AppTestBase
import pro.jalverio.profitness.R
import pro.jalverio.profitness.modules.drawer.DrawerActivity

class LevelInfoActivityTest : AppTestBase() {

    @Test
    fun infoButtonOpensTheTitledScreenAndTheUpArrowGoesBack() {
        val drawer = launch(DrawerActivity::class.java).get()
        drawer.findViewById<ImageButton>(R.id.levelInfoButton).performClick()
        val info = follow(drawer, LevelInfoActivity::class.java).get()

        assertEquals(listOf("Levels"), texts(info))
        assertFalse(info.isFinishing)
        val toolbar = info.findViewById<Toolbar>(R.id.toolbar)
        // The up arrow is found as the only ImageButton among the toolbar's children; single()
        // throws if there is none or more than one, which also fails the test.
        val up = (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.single { it is ImageButton }
        up.performClick()
        assertTrue(info.isFinishing)
    }
}
