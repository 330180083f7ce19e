/*
 * Stand-in for Firebase's DatabaseError (see FirebaseDatabase). The in-memory tree never refuses
 * a read, so nothing creates one.
 */
package com.google.firebase.database;

/**
 * Empty here; Firebase's has a code and a message.
 */
public class DatabaseError {
}
