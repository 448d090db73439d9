/*
 * Drives a menu fragment of nine image buttons that each open a different screen. onCreateView
 * inflates the layout and binds the buttons, and onActivityCreated then makes the fragment their
 * click listener; this order matters because listeners can only be set once the fields are bound.
 * A click logs an analytics event, clears every highlight, highlights the tapped button and starts
 * its activity. The weather button first checks the network and shows a settings dialog when
 * offline. onResume rebuilds the highlight from Constants.CurrentClass, and onStart runs the
 * rate-dialog check at most once per reset of a shared flag.
 */
package com.selvorix.bodhgaya;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.selvorix.hotel.HotelBookingActivity;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.analytics.HitBuilders;

import constantcodes.Constants;

import java.util.ArrayList;

public class SlideLayout extends Fragment implements View.OnClickListener {
	ListView lst;
	ImageButton img_btn_weather;
	ImageButton img_btn_metro;
	ImageButton img_btn_must_visit;
	ImageButton img_btn_night_life;
	ImageButton img_btn_emergency;
	ImageButton img_btn_lingo_help;
	ImageButton img_btn_share;
	ImageButton img_btn_feedback;
	ImageButton img_btn_hotel;
	TextView txt_header;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The button fields are filled by initComponent during onCreateView, which runs before
		// this callback; calling addlistner any earlier would throw NullPointerException on the
		// unbound fields.
		addlistner();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A null parent means the container's layout params are not applied here; the returned
		// view is attached to the container by the fragment machinery, not by this call.
		View v = inflater.inflate(R.layout.listview, null);
		initComponent(v);
		
		return v;
	}

	/**
	 * Every button shares this fragment as its listener, so onClick must tell them apart by view
	 * id.
	 */
	private void addlistner() {
		img_btn_weather.setOnClickListener(this);
		img_btn_metro.setOnClickListener(this);
		img_btn_must_visit.setOnClickListener(this);
		img_btn_night_life.setOnClickListener(this);
		img_btn_emergency.setOnClickListener(this);
		img_btn_lingo_help.setOnClickListener(this);
		img_btn_share.setOnClickListener(this);
		img_btn_feedback.setOnClickListener(this);
		img_btn_hotel.setOnClickListener(this);
	}

	/**
	 * Each id must exist in the listview layout; a missing one leaves its field null, and
	 * addlistner and setDefault would then throw.
	 */
	private void initComponent(View v) {
		img_btn_weather = v.findViewById(R.id.imgweatherbtn);
		img_btn_metro = v.findViewById(R.id.btnMetro);
		img_btn_must_visit = v.findViewById(R.id.btnMustVisit);
		img_btn_night_life = v.findViewById(R.id.btnNightLife);
		img_btn_emergency = v.findViewById(R.id.btnEmergency);
		img_btn_lingo_help = v.findViewById(R.id.btnHelp);
		img_btn_share = v.findViewById(R.id.btnShare);
		img_btn_feedback = v.findViewById(R.id.btnFeedback);
		txt_header = v.findViewById(R.id.txt_title_bar);
		img_btn_hotel = v.findViewById(R.id.btnHotels);

	}

	@Override
	public void onStart() {
		super.onStart();
		// The flag is static and Splash.onStart sets it back to false, so the rate check runs only
		// on the first start after each Splash start, not on every return to this fragment.
		if (!MyApplication.isRateDialogShown) {
			MyApplication.isRateDialogShown = true;
			RateThisApp.showRateDialogIfNeeded(getActivity());
		}
		// An app-view hit is sent on every start, including returns from the screens opened below.
		MyApplication.getGaTracker().send(MapBuilder.createAppView().build());
	}

	/**
	 * Builds the strings "0" through "8", one per index, nine entries in all.
	 */
	public ArrayList<String> getList() {
		ArrayList<String> lst = new ArrayList<String>();

		for (int i = 0; i < 9; i++) {

			lst.add(i + "");
		}
		return lst;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Every highlight is cleared first, so after any click at most one button shows its hover
		// drawable.
		setDefault();

		// Each case logs an event with category "Menu Screen" and action and label from string
		// resources, highlights its own button and starts its screen; a view id matching no case
		// only clears the highlights.
		switch (id) {

		case R.id.imgweatherbtn: {
			setupGAEvent("Menu Screen", getResources().getString(
					R.string.ga_weather_btn_action), getResources().getString(
					R.string.ga_weather_btn_lable));
			setDefault();
			img_btn_weather.setBackgroundResource(R.drawable.weather_hover);
			Intent intent = new Intent(getActivity(), Weather.class);
			getActivity().overridePendingTransition(R.anim.pull_in_from_right,
					0);
			// Only the weather case checks reachability; when offline the dialog is shown instead
			// and the weather button stays highlighted.
			if(((MyApplication)getActivity().getApplicationContext()).checkNetworkRechability())
			{
				startActivity(intent);
				
			}else
			{
				showNetworkAlert(R.string.alertDialogTitle, R.string.weatheralert);
			}
			
			break;
		}
		case R.id.btnMetro: {
			setupGAEvent("Menu Screen", getResources().getString(
					R.string.ga_citymap_btn_action), getResources().getString(
					R.string.ga_citymap_btn_lable));
			setDefault();
			img_btn_metro.setBackgroundResource(R.drawable.citymap_hover);
			Intent intent = new Intent(getActivity(), CityInfo.class);
			// Unlike the other cases, the city map case also supplies an exit animation instead of
			// 0.
			getActivity().overridePendingTransition(R.anim.pull_in_from_right,
					R.anim.pull_out_to_right);

			startActivity(intent);

			break;
		}

		case R.id.btnMustVisit: {
			setupGAEvent("Menu Screen", getResources().getString(
					R.string.ga_mustvisit_btn_action), getResources()
					.getString(R.string.ga_mustvisit_btn_lable));
			setDefault();
			img_btn_must_visit.setBackgroundResource(R.drawable.mustvisit_hover);
			Intent intent = new Intent(getActivity(), MustVisitInfo.class);
			getActivity().overridePendingTransition(R.anim.pull_in_from_right,
					0);

			startActivity(intent);

			break;
		}	
		case R.id.btnHotels: {
			setupGAEvent("Menu Screen", getResources().getString(
					R.string.ga_hotel_btn_action), getResources()
					.getString(R.string.ga_hotel_btn_lable));
			setDefault();
			img_btn_hotel.setBackgroundResource(R.drawable.hotels_hover);
			Intent intent = new Intent(getActivity(), HotelBookingActivity.class);
			getActivity().overridePendingTransition(R.anim.pull_in_from_right,
					0);

			startActivity(intent);

			break;
		}
		case R.id.btnEmergency: {
			setupGAEvent("Menu Screen", getResources().getString(
					R.string.ga_emergency_btn_action), getResources().getString(
					R.string.ga_emergency_btn_lable));
			setDefault();
			img_btn_emergency.setBackgroundResource(R.drawable.emergency_hover);
			Intent intent = new Intent(getActivity(), EmergencyInfo.class);
			getActivity().overridePendingTransition(R.anim.pull_in_from_right,
					0);

			startActivity(intent);

			break;
		}
		case R.id.btnNightLife: {
			setupGAEvent("Menu Screen", getResources().getString(
					R.string.ga_restaurant_btn_action), getResources()
					.getString(R.string.ga_restaurant_btn_lable));
			setDefault();
			img_btn_night_life.setBackgroundResource(R.drawable.restaurants_hover);
			Intent intent = new Intent(getActivity(), RestaurantInfo.class);
			getActivity().overridePendingTransition(R.anim.pull_in_from_right,
					0);

			startActivity(intent);

			break;
		}
		case R.id.btnHelp: {
			setupGAEvent("Menu Screen", getResources().getString(
					R.string.ga_help_btn_action), getResources().getString(
					R.string.ga_help_btn_lable));
			setDefault();
			img_btn_lingo_help.setBackgroundResource(R.drawable.help_hover);
			Intent intent = new Intent(getActivity(), Help.class);
			getActivity().overridePendingTransition(R.anim.pull_in_from_right,
					0);

			startActivity(intent);

			break;
		}
		case R.id.btnShare: {
			setupGAEvent("Menu Screen", getResources().getString(
					R.string.ga_share_btn_action), getResources().getString(
					R.string.ga_share_btn_lable));
			setDefault();
			img_btn_share.setBackgroundResource(R.drawable.share_hover);
			Intent intent = new Intent(getActivity(), Share.class);
			getActivity().overridePendingTransition(R.anim.pull_in_from_right,
					0);

			startActivity(intent);

			break;
		}
		case R.id.btnFeedback: {
			setupGAEvent("Menu Screen", getResources().getString(
					R.string.ga_more_btn_action), getResources().getString(
					R.string.ga_more_btn_lable));
			setDefault();
			img_btn_feedback.setBackgroundResource(R.drawable.more_hover);
			Intent intent = new Intent(getActivity(), More.class);
			getActivity().overridePendingTransition(R.anim.pull_in_from_right,
					0);

			startActivity(intent);

			break;
		}

		default:
			break;
		}
	}

	/**
	 * Puts the plain drawable back on all nine buttons; onClick and onResume rely on it before
	 * they apply a single hover state.
	 */
	public void setDefault() {

		img_btn_weather.setBackgroundResource(R.drawable.weather);
		img_btn_metro.setBackgroundResource(R.drawable.citymap);
		img_btn_must_visit.setBackgroundResource(R.drawable.mustvisit);
		img_btn_night_life.setBackgroundResource(R.drawable.restaurants);
		img_btn_emergency.setBackgroundResource(R.drawable.emergency);
		img_btn_lingo_help.setBackgroundResource(R.drawable.help);
		img_btn_share.setBackgroundResource(R.drawable.share);
		img_btn_feedback.setBackgroundResource(R.drawable.more);
		img_btn_hotel.setBackgroundResource(R.drawable.hotels);

	}

	
	@Override
	public void onResume() {
		super.onResume();
		// The highlight is rebuilt from the shared Constants.CurrentClass string, which must match
		// exactly: for example "Must" highlights the must-visit button, while a value matching
		// none of the nine leaves every button plain. A null value would make equals throw.
		setDefault();
		if (Constants.CurrentClass.equals("Weather")) {
			img_btn_weather.setBackgroundResource(R.drawable.weather_hover);
		} else if (Constants.CurrentClass.equals("Metro")) {
			img_btn_metro.setBackgroundResource(R.drawable.citymap_hover);
		} else if (Constants.CurrentClass.equals("Must")) {
			img_btn_must_visit.setBackgroundResource(R.drawable.mustvisit_hover);
		} else if (Constants.CurrentClass.equals("Emergency")) {
			img_btn_emergency.setBackgroundResource(R.drawable.emergency_hover);
		} else if (Constants.CurrentClass.equals("NightLife")) {
			img_btn_night_life.setBackgroundResource(R.drawable.restaurants_hover);
		} else if (Constants.CurrentClass.equals("Help")) {
			img_btn_lingo_help.setBackgroundResource(R.drawable.help_hover);
		} else if (Constants.CurrentClass.equals("Share")) {
			img_btn_share.setBackgroundResource(R.drawable.share_hover);
		} else if (Constants.CurrentClass.equals("More")) {
			img_btn_feedback.setBackgroundResource(R.drawable.more_hover);
		}else if (Constants.CurrentClass.equals("Hotels")) {
			img_btn_hotel.setBackgroundResource(R.drawable.hotels_hover);
		}

	}

	/**
	 * Builds one event hit from the three given strings and sends it through the shared tracker
	 * held by MyApplication.
	 */
	public void setupGAEvent(String categoryId, String actionId, String labelId) {
		MyApplication.getGaTracker().send(
				new HitBuilders.EventBuilder().setCategory(categoryId)
						.setAction(actionId).setLabel(labelId).build());
	}
	/**
	 * Both arguments are string resource ids. The Settings button opens the wireless settings
	 * screen, while Cancel only dismisses the dialog.
	 */
	public void showNetworkAlert(int title, int message)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				 Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                 // The settings screen is started as a new task, separate from this app's back
                 // stack.
                 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                 startActivity(intent);			
				}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			
			}
		});
		builder.create().show();
		
	}
}
