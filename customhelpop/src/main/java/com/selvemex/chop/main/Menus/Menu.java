/*
 * Declares Menu, a class with no members.
 */
package com.selvemex.chop.main.Menus;

public class Menu
{
}
