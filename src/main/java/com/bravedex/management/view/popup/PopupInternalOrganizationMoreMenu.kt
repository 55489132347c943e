/*
 * Declares an empty class with no members or behavior.
 */
package com.bravedex.management.view.popup

class PopupInternalOrganizationMoreMenu
