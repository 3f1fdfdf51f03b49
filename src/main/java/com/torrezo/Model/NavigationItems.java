/*
 * Holds one navigation entry's text in a public, writable field.
 */
package com.torrezo.Model;

public class NavigationItems {

    public String nav_text;

    public NavigationItems(String nav_text) {
        this.nav_text = nav_text;
    }
}
