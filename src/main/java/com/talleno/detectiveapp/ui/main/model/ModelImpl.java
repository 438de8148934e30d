/*
 * Implements Contract.Model with no members of its own.
 */
package com.talleno.detectiveapp.ui.main.model;

import com.talleno.detectiveapp.ui.main.contract.Contract;

public class ModelImpl implements Contract.Model {
}
