// Stand-in for the Firebase entry point.
package com.google.firebase

object Firebase
