/*
 * Empty package-private class that carries no state or behavior, only its type.
 */
package com.zalmelin.textstyle;

class MyDocumentSmall {
}
