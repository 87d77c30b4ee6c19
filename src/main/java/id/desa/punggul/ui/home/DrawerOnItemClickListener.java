/*
 * Receives the destination path chosen in the home navigation drawer.
 */
package id.desa.punggul.ui.home;

public interface DrawerOnItemClickListener {

    void onNavigationItemClicked(String destination);
}
