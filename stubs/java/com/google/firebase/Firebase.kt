// Stand-in for the Firebase entry point: only the receiver object for the service extensions.
package com.google.firebase

object Firebase
