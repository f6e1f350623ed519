package com.cydevel.cep;

import anywheresoftware.b4a.BA;

/**
 * Only its record type is used: globaltasks._getcontact returns a _cucontact.
 */
public class contactsutils {
public static class  _cucontact{
public boolean IsInitialized;
public void Initialize() {
IsInitialized = true;
}
@Override
 public String toString() {
return BA.TypeToString(this, false);
}}
}
