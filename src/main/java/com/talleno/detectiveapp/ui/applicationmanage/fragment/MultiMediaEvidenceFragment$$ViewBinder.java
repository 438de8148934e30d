/*
 * Connects a MultiMediaEvidenceFragment to its views by finding the title text view and four
 * clickable views in the source. It stores the title in the target and sends clicks on each of the
 * four views to the target's single OnClick method. The fragment's switch on the view id then
 * chooses the action. Binding fails if any of the five ids is missing from the source.
 */
package com.talleno.detectiveapp.ui.applicationmanage.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talleno.detectiveapp.R;

public class MultiMediaEvidenceFragment$$ViewBinder<T extends com.talleno.detectiveapp.ui.applicationmanage.fragment.MultiMediaEvidenceFragment> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.mBackTitle, "field 'mBackTitle'");
		// castView converts the found view to the type of the field, here a TextView, and uses the
		// id and description in its error if the cast fails.
		target.mBackTitle = finder.castView(view, R.id.mBackTitle, "field 'mBackTitle'");
		view = finder.findRequiredView(source, R.id.mBackLinear, "method 'OnClick'");
		// DebouncingOnClickListener passes clicks through doClick and drops rapid repeat clicks,
		// so a double tap does not open two screens.
		view.setOnClickListener(
				new DebouncingOnClickListener() {
					@Override public void doClick(
						android.view.View p0
					) {
						target.OnClick(p0);
					}
				});
		view = finder.findRequiredView(source, R.id.tv_video_record, "method 'OnClick'");
		view.setOnClickListener(
				new DebouncingOnClickListener() {
					@Override public void doClick(
						android.view.View p0
					) {
						target.OnClick(p0);
					}
				});
		view = finder.findRequiredView(source, R.id.tv_audio_record, "method 'OnClick'");
		view.setOnClickListener(
				new DebouncingOnClickListener() {
					@Override public void doClick(
						android.view.View p0
					) {
						target.OnClick(p0);
					}
				});
		view = finder.findRequiredView(source, R.id.tv_multi_media, "method 'OnClick'");
		view.setOnClickListener(
				new DebouncingOnClickListener() {
					@Override public void doClick(
						android.view.View p0
					) {
						target.OnClick(p0);
					}
				});
	}

	/**
	 * Only the title field is cleared. The four click listeners stay on their views and go away
	 * with the view hierarchy.
	 */
	@Override public void unbind(T target) {
		target.mBackTitle = null;
	}
}
