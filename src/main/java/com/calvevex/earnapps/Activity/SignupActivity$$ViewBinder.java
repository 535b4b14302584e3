/*
 * Connects the signup screen's ten widget fields to views found by their layout ids, and later
 * clears them again. bind must run once the layout is in place, because every lookup is required.
 * unbind undoes each assignment that bind makes, field for field.
 */
package com.calvevex.earnapps.Activity;

import android.view.View;

import butterknife.ButterKnife;

import com.calvevex.earnapps.R;

public class SignupActivity$$ViewBinder<T extends com.calvevex.earnapps.Activity.SignupActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView finds the view in source and fails with the
   * quoted field description if the id is absent. castView then converts the view to the field's
   * declared type, naming the same field if the type does not fit.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.input_name, "field '_nameText'");
    target._nameText = finder.castView(view, R.id.input_name, "field '_nameText'");
    view = finder.findRequiredView(source, R.id.input_referral, "field '_input_referral'");
    target._input_referral = finder.castView(view, R.id.input_referral, "field '_input_referral'");
    view = finder.findRequiredView(source, R.id.input_mobile, "field '_mobileText'");
    target._mobileText = finder.castView(view, R.id.input_mobile, "field '_mobileText'");
    view = finder.findRequiredView(source, R.id.input_password, "field '_passwordText'");
    target._passwordText = finder.castView(view, R.id.input_password, "field '_passwordText'");
    view = finder.findRequiredView(source, R.id.input_reEnterPassword, "field '_reEnterPasswordText'");
    target._reEnterPasswordText = finder.castView(view, R.id.input_reEnterPassword, "field '_reEnterPasswordText'");
    view = finder.findRequiredView(source, R.id.input_city, "field '_inputCity'");
    target._inputCity = finder.castView(view, R.id.input_city, "field '_inputCity'");
    view = finder.findRequiredView(source, R.id.input_state, "field '_inputState'");
    target._inputState = finder.castView(view, R.id.input_state, "field '_inputState'");
    view = finder.findRequiredView(source, R.id.btn_signup, "field '_signupButton'");
    target._signupButton = finder.castView(view, R.id.btn_signup, "field '_signupButton'");
    view = finder.findRequiredView(source, R.id.link_login, "field '_loginLink'");
    target._loginLink = finder.castView(view, R.id.link_login, "field '_loginLink'");
    view = finder.findRequiredView(source, R.id.chkTeamsCondition, "field '_chkTeamsCondition'");
    target._chkTeamsCondition = finder.castView(view, R.id.chkTeamsCondition, "field '_chkTeamsCondition'");
  }

  /**
   * Nulls all ten fields so the target keeps no view references once unbound. A field added to
   * bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target._nameText = null;
    target._input_referral = null;
    target._mobileText = null;
    target._passwordText = null;
    target._reEnterPasswordText = null;
    target._inputCity = null;
    target._inputState = null;
    target._signupButton = null;
    target._loginLink = null;
    target._chkTeamsCondition = null;
  }
}
